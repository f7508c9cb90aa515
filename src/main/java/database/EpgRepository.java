package database;

import com.models.live.datas.EpgObj;
import com.models.live.datas.PlayBackData;
import com.models.vod.db.gens.PlayBackDataDao;
import com.utils.AppMain;

import java.util.List;

import app.db.DaoSession2;
import app.db.DbMaster;

/**
 * The live programme guide (EPG_OBJ) and catch-up sources (PLAY_BACK_DATA), kept in their own
 * database file.
 */
public final class EpgRepository {
    private static volatile EpgRepository instance;

    public final DaoSession2 daoSession;

    private EpgRepository() {
        DbMaster.DevOpenHelper helper = new DbMaster.DevOpenHelper(AppMain.ctx(), "live_epg_datas.db");
        daoSession = new DbMaster(helper.getWritableDatabase()).newSession();
    }

    public static EpgRepository getInstance() {
        if (instance == null) {
            synchronized (EpgRepository.class) {
                if (instance == null) instance = new EpgRepository();
            }
        }
        return instance;
    }

    /** Stores the programmes; one that starts at the same second as a stored one replaces it. */
    public void saveEpgs(List<EpgObj> epgs) {
        daoSession.epgObjDao.insertOrReplaceInTx(epgs);
    }

    /** The catch-up source of a channel by its EPG id (the channel's foreshow), or null. */
    public PlayBackData getPlayBackData(String foreId) {
        List<PlayBackData> list = daoSession.playBackDataDao.queryBuilder()
                .where(PlayBackDataDao.Properties.Channelid.eq(foreId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
