/*
 * Manages a table of VoiceItem rows in a file named by DB_NAME, opened through a VoiceDBContext
 * built from the given context and data name. It offers bulk delete and bulk insert, each followed
 * by detaching cached entities, and LIKE substring searches that match one or two columns against
 * a plain text and a second tone text. All reads and writes go through the write session. Every
 * method except release assumes release has not been called yet, because dataDB is null
 * afterwards.
 */
package com.melmeria.db.cls;

import android.content.Context;

import voice.vod.VoiceItem;

import com.melmeria.db.gens.VoiceItemDao;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class VoiceDBMgr {
    private static final String TAG = VoiceDBMgr.class.getSimpleName();
    private GeenDaoMovieOpCls dataDB;
    public static final String DB_NAME = "datas.db";

    public VoiceDBMgr(Context ctx, String dataName) {
        // dataName goes only to VoiceDBContext; the file name stays DB_NAME for every instance.
        final VoiceDBContext voiceCtx = new VoiceDBContext(ctx, dataName);
        dataDB = new GeenDaoDB(voiceCtx, DB_NAME);
    }

    public void release() {
        if (dataDB != null) {
            dataDB.release();
            dataDB = null;
        }
    }

    public void clearVoiceVodItemsDatas() {
        // deleteAll removes the rows; detachAll then drops entities still held in the session's
        // identity scope, so later queries cannot hand back deleted objects from the cache.
        dataDB.getWDaoSession().getVoiceItemDao().deleteAll();
        clearVoiceVodItemsCache();
    }

    public void clearVoiceVodItemsCache() {
        dataDB.getWDaoSession().getVoiceItemDao().detachAll();
    }

    public void insertVoiceVodItems(List<VoiceItem> voiceItems) {
        // insertInTx writes the whole list in one transaction; detaching afterwards keeps the
        // identity scope from holding every inserted entity.
        dataDB.getWDaoSession().getVoiceItemDao().insertInTx(voiceItems);
        clearVoiceVodItemsCache();
    }

    public List<VoiceItem> queryVoiceItemsFieldText(Property property, String searchText) {
        final QueryBuilder<VoiceItem> queryBuilder = dataDB.getWDaoSession().getVoiceItemDao().queryBuilder();
        // An empty array of extra conditions, so the where clause holds only the LIKE condition.
        final WhereCondition[] startFilter = new WhereCondition[]{};
        // adds the condition to the builder's where clause
        queryBuilder.where(property.like("%" + searchText + "%"), startFilter);
        return queryBuilder.list();
    }

    public List<VoiceItem> queryVoiceItemsFieldTextPinYin(Property property, String searchText, String tone) {
        final QueryBuilder<VoiceItem> queryBuilder = dataDB.getWDaoSession().getVoiceItemDao().queryBuilder();
        final WhereCondition filter = property.like("%" + searchText + "%");
        final WhereCondition filterPinYin = property.like("%" + tone + "%");
        // A row matches when the column contains either text; searchText "ab" and tone "cd" give
        // column LIKE '%ab%' OR column LIKE '%cd%'.
        queryBuilder.whereOr(filter, filterPinYin);
        return queryBuilder.list();
    }

    public List<VoiceItem> queryVoiceItemsFromText(String searchText) {
        final QueryBuilder<VoiceItem> queryBuilder = dataDB.getWDaoSession().getVoiceItemDao().queryBuilder();
        final WhereCondition filterName = VoiceItemDao.Properties.QueryName.like("%" + searchText + "%");
        final WhereCondition filterDirector = VoiceItemDao.Properties.QueryActorDirector.like("%" + searchText + "%");
        // Returns rows whose QueryName or QueryActorDirector contains searchText anywhere.
        queryBuilder.whereOr(filterName, filterDirector);
        return queryBuilder.list();
    }

    public List<VoiceItem> queryVoiceItemsFromTextPinYin(String searchText, String tone) {
        final QueryBuilder<VoiceItem> queryBuilder = dataDB.getWDaoSession().getVoiceItemDao().queryBuilder();
        final WhereCondition filterName = VoiceItemDao.Properties.QueryName.like("%" + searchText + "%");
        final WhereCondition filterNamePinYin = VoiceItemDao.Properties.QueryName.like("%" + tone + "%");
        final WhereCondition filterDirector = VoiceItemDao.Properties.QueryActorDirector.like("%" + searchText + "%");
        final WhereCondition filterDirectorPinYin = VoiceItemDao.Properties.QueryActorDirector.like("%" + tone + "%");
        // Four alternatives joined by OR, each of the two columns tested against both searchText
        // and tone; a row matching any one of them is returned.
        queryBuilder.whereOr(filterName, filterNamePinYin, filterDirector, filterDirectorPinYin);
        return queryBuilder.list();
    }

}
