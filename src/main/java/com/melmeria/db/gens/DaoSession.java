/*
 * Groups the DAOs bound to one database connection. Here it builds VoiceItemDao from a copy of the
 * master's configuration with the chosen identity scope, and registers that DAO for VoiceItem
 * entities.
 */
package com.melmeria.db.gens;

import voice.vod.VoiceItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig voiceItemDaoConfig;

    private final VoiceItemDao voiceItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Copying the configuration gives this session its own identity scope, so two sessions of
        // one master do not share cached entities.
        voiceItemDaoConfig = new DaoConfig(daoConfigMap.get(VoiceItemDao.class));
        voiceItemDaoConfig.initIdentityScope(type);

        voiceItemDao = new VoiceItemDao(voiceItemDaoConfig, this);

        registerDao(VoiceItem.class, voiceItemDao);
    }

    public void clear() {
        // Empties this session's cached entities; stored rows are left unchanged.
        voiceItemDaoConfig.clearIdentityScope();
    }

    public VoiceItemDao getVoiceItemDao() {
        return voiceItemDao;
    }

}
