/*
 * Holds a lazily created process-wide instance that wraps a fixed database file of VoiceItem rows
 * for bulk replacement and substring lookup. Callers must call Ins and then init before any data
 * method, because dataDB stays null until init. release closes the database and clears the
 * instance, so the next Ins builds a new one.
 */
package com.melmeria.db.cls;

import android.content.Context;

import voice.vod.VoiceItem;

import com.melmeria.db.gens.VoiceItemDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class VoiceQueryDBMgr {
    private static final String TAG = VoiceDBMgr.class.getSimpleName();
    public static VoiceQueryDBMgr ins;
    private GeenDaoMovieOpCls dataDB;

    private VoiceQueryDBMgr() {
    }

    public static VoiceQueryDBMgr Ins() {
        // Checks ins, then checks it again inside the class lock, so concurrent first callers
        // create only one instance.
        if (null == ins) {
            synchronized (VoiceQueryDBMgr.class) {
                if (null == ins) {
                    ins = new VoiceQueryDBMgr();
                }
            }
        }
        return ins;
    }

    public void init(Context ctx) {
        // The two-argument GeenDaoDB constructor uses DevOpenHelper, so a schema version change
        // drops and recreates the table.
        dataDB = new GeenDaoDB(ctx, "voice_tmp_datas.db");
    }

    public void release() {
        if (dataDB != null) {
            dataDB.release();
            dataDB = null;
        }
        // Clearing ins makes the next Ins call create a fresh manager, which needs init again.
        ins = null;
    }

    public void clearVoiceVodItemsDatas() {
        dataDB.getWDaoSession().getVoiceItemDao().deleteAll();
        clearVoiceVodItemsCache();
    }

    public void clearVoiceVodItemsCache() {
        dataDB.getWDaoSession().getVoiceItemDao().detachAll();
    }

    public void insertVoiceVodItems(List<VoiceItem> voiceItems) {
        dataDB.getWDaoSession().getVoiceItemDao().insertInTx(voiceItems);
        clearVoiceVodItemsCache();
    }

    public List<VoiceItem> queryVoiceItems(String voiceStr) {
        final QueryBuilder<VoiceItem> queryBuilder = dataDB.getWDaoSession().getVoiceItemDao().queryBuilder();
        final WhereCondition filterName = VoiceItemDao.Properties.QueryName.like("%" + voiceStr + "%");
        final WhereCondition filterDirector = VoiceItemDao.Properties.QueryActorDirector.like("%" + voiceStr + "%");
        // Returns rows whose QueryName or QueryActorDirector contains voiceStr anywhere.
        queryBuilder.whereOr(filterName, filterDirector);
        return queryBuilder.list();
    }

}
