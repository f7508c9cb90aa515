package com.prinolix.db.cls;

import com.models.vod.db.gens.VODPlayUrlDao;
import com.models.vod.db.gens.VodKindDao;
import com.models.vod.db.gens.VodMovieDao;
import com.models.vod.db.gens.VodSubDao;
import com.models.vod.db.gens.VodTopicDao;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;
import com.prinolix.db.datas.VodTopic;

import daos.DaoSession2;

import java.util.List;
import java.util.Objects;

import s8.h_2;
import s8.j_2;

/**
 * Singleton that owns four separate database files: catalog data, cached play URLs, favourites and
 * watch history. Each method works on exactly one of them, so a row written through one file is
 * never visible through another.
 */
public class VodTagDBMgr {

    public static VodTagDBMgr ins;
    private static final String TAG = "VodTagDBMgr";

    private GeenDaoMovieOpCls dataDB;
    private GeenDaoMovieOpCls othDB;
    private GeenDaoMovieOpCls favDB;
    private GeenDaoMovieOpCls historyDB;

    private VodTagDBMgr() {
        dataDB = new GeenDaoDB("vod_tag_datas.db");
        othDB = new GeenDaoDB("vod_tag_oth_datas.db");
        favDB = new GeenDaoDB("vod_tag_fav_datas.db");
        historyDB = new GeenDaoDB("vod_tag_history_datas.db");
    }

    /**
     * Double-checked lock: the outer test skips the lock once the instance exists, and the inner
     * test stops two threads that both saw null from building two managers. The field is not
     * volatile, so that outer read is not fenced.
     */
    public static VodTagDBMgr Ins() {
        if (ins == null) {
            synchronized (VodTagDBMgr.class) {
                if (ins == null) ins = new VodTagDBMgr();
            }
        }
        return ins;
    }

    /**
     * Removes the kind, movie and play-URL rows of the given database, then clears the identity
     * scope of every DAO config in that session, including configs whose tables were not emptied
     * here. Entities already held in memory are then no longer served from the cache.
     */
    public void deleteAllForDB(GeenDaoMovieOpCls db) {
        db.getWDaoSession().kindDao.deleteAll();
        db.getWDaoSession().movieDao.deleteAll();
        db.getWDaoSession().playUrlDao.deleteAll();

        // clear the identity scope of every DAO config in the session
        DaoSession2 wdao = db.getWDaoSession();
        wdao.firstDaoConfig.a();
        wdao.secondDaoConfig.a();
        wdao.playUrlDaoConfig.a();
        wdao.kindDaoConfig.a();
        wdao.movieDaoConfig.a();
        wdao.subDaoConfig.a();
        wdao.topicDaoConfig.a();
        wdao.lastDaoConfig.a();
    }

    public void clearKindDatas() {
        dataDB.getWDaoSession().kindDao.deleteAll();
    }

    public void clearKindCache() {
        dataDB.getWDaoSession().kindDao.detachAll();
    }

    public void clearMoviesDatas() {
        dataDB.getWDaoSession().movieDao.deleteAll();
    }

    public void clearMoviesCache() {
        dataDB.getWDaoSession().movieDao.detachAll();
    }

    /**
     * Deletes only the catalog movies whose QueryKey equals the given key. The bulk delete does
     * not detach cached entities, so the whole movie cache is detached afterward to stop deleted
     * rows coming back from memory.
     */
    public void clearMoviesDatas(String queryKey) {
        h_2<VodMovie> qb = dataDB.getWDaoSession().movieDao.queryBuilder();

        qb.a.a(VodMovieDao.Properties.QueryKey.a(queryKey), new j_2[0]);
        // build the delete query and run it without detaching entities
        qb.c().c();

        clearMoviesCache();
    }

    /**
     * Removes one cached play URL matched by both vod id and URL. If nothing matches, nothing is
     * deleted and the cache is left as it is.
     */
    public void deleteCachePlayUrl(int vodId, String url) {
        VODPlayUrl obj = queryCachePlayUrl(vodId, url);
        if (obj != null) {
            othDB.getWDaoSession().playUrlDao.delete(obj);
            detachCachePlayUrls();
        }
    }

    public void deleteCachePlayUrls() {
        othDB.getWDaoSession().playUrlDao.deleteAll();
    }

    public void deleteFavMovies() {
        favDB.getWDaoSession().movieDao.deleteAll();
        detachFavMovies();
    }

    public void updateFavMovies(VodMovie data) {
        favDB.getWDaoSession().movieDao.update(data);
    }

    public void deleteFavMovie(int vodId) {
        VodMovie obj = queryFavMovie(vodId);
        if (obj != null) deleteFavMovie(obj);
    }

    public void deleteFavMovie(VodMovie obj) {
        favDB.getWDaoSession().movieDao.delete(obj);
        detachFavMovie(obj);
    }

    public void deleteHistoryMovies() {
        historyDB.getWDaoSession().movieDao.deleteAll();
        detachHistoryMovies();
    }

    public void deleteHistoryMovie(int vodId) {
        VodMovie v = queryHistoryMovie(vodId);
        if (v != null) deleteHistoryMovie(v);
    }

    public void deleteHistoryMovie(VodMovie v) {
        historyDB.getWDaoSession().movieDao.delete(v);
        detachHistoryMovie(v);
    }

    public void deleteHistorySubs(int vodId) {
        List<VodSub> list = queryHistorySubs(vodId);
        if (list != null) {
            historyDB.getWDaoSession().subDao.deleteInTx(list);
            detachHistorySub();
        }
    }

    /**
     * Counts every catalog movie row. Any failure is reported as 0, so a count of 0 can mean
     * either an empty table or a query error.
     */
    public long countMovies() {
        try {
            long temp = dataDB.getWDaoSession().movieDao.queryBuilder().d();
            return temp;
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
    }

    /**
     * Counts only the catalog movies with the given QueryKey. As above, an error also returns 0.
     */
    public long countMovies(String queryKey) {
        try {
            h_2<VodMovie> qb = dataDB.getWDaoSession().movieDao.queryBuilder();

            qb.a.a(VodMovieDao.Properties.QueryKey.a(queryKey), new j_2[0]);
            long temp = qb.d();
            return temp;
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
    }

    public void deletePlayUrls(int vodId) {
        List<VODPlayUrl> ls = queryPlayUrls(vodId);
        if (ls == null || ls.isEmpty()) {
            return;
        }
        dataDB.getWDaoSession().playUrlDao.deleteInTx(ls);
        detachPlayUrls();
    }

    public void deletePlayUrls() {
        dataDB.getWDaoSession().playUrlDao.deleteAll();
    }

    /**
     * Bulk-deletes catalog subtitles by vod id. The cache cleared afterward is the play-URL DAO's,
     * not the subtitle DAO's.
     */
    public void deleteVodTagSubs(int vodId) {
        h_2<VodSub> qb = dataDB.getWDaoSession().subDao.queryBuilder();
        qb.a.a(VodSubDao.Properties.VodId.a(vodId), new j_2[0]);
        // build the delete query and run it without detaching entities
        qb.c().c();

        deleteVodTagSubsCache();
    }

    /**
     * Despite its name, this detaches the play-URL DAO of the data database.
     */
    public void deleteVodTagSubsCache() {
        dataDB.getWDaoSession().playUrlDao.detachAll();
    }

    public void deleteVodTopicCache() {
        dataDB.getWDaoSession().topicDao.detachAll();
    }

    public void deleteVodTopicDatas() {
        dataDB.getWDaoSession().topicDao.deleteAll();
        deleteVodTopicCache();
    }

    public void detachCachePlayUrls() {
        othDB.getWDaoSession().playUrlDao.detachAll();
    }

    public void detachFavMovie(VodMovie data) {
        favDB.getWDaoSession().movieDao.detach(data);
    }

    public void detachFavMovies() {
        favDB.getWDaoSession().movieDao.detachAll();
    }

    public void detachHistoryMovie(VodMovie data) {
        historyDB.getWDaoSession().movieDao.detach(data);
    }

    public void detachHistoryMovies() {
        historyDB.getWDaoSession().movieDao.detachAll();
    }

    public void detachHistorySub() {
        historyDB.getWDaoSession().subDao.detachAll();
    }

    public void detachPlayUrls() {
        dataDB.getWDaoSession().playUrlDao.detachAll();
    }

    public void insertCachePlayUrl(VODPlayUrl url) {
        othDB.getWDaoSession().playUrlDao.insertOrReplace(url);
        detachCachePlayUrls();
    }

    /**
     * Insert-or-replace then detach, so the caller's object is not kept in the identity scope.
     * Failures are swallowed and the caller gets no signal.
     */
    public void insertFavMovie(VodMovie data) {
        try {
            favDB.getWDaoSession().movieDao.insertOrReplace(data);
            detachFavMovie(data);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void insertHistoryMovie(VodMovie v) {
        historyDB.getWDaoSession().movieDao.insertOrReplace(v);
        detachHistoryMovie(v);
    }

    public void insertHistorySub(VodSub sub) {
        historyDB.getWDaoSession().subDao.insertOrReplace(sub);
        detachHistorySub();
    }

    /**
     * Plain insert of a single kind, used as the per-row fallback. A row that clashes with an
     * existing key is skipped silently.
     */
    public void insertKind(VodKind kind) {
        try {
            dataDB.getWDaoSession().kindDao.insert(kind);
        } catch (Exception ex) {
            Objects.toString(kind);
            ex.getMessage();
        }
    }

    /**
     * Tries one transaction for the whole list first. If that fails, it retries row by row, so
     * every row that can be inserted is kept and only conflicting rows are lost. A null list
     * yields zero retries.
     */
    public void insertKinds(List<VodKind> ls) {
        try {
            dataDB.getWDaoSession().kindDao.insertInTx(ls);
        } catch (Exception ex) {
            ex.printStackTrace();

            final int size = ls == null ? 0 : ls.size();
            for (int i = 0; i < size; i++) {
                insertKind(ls.get(i));
            }
        }
    }

    public void insertMovie(VodMovie data) {
        if (data == null) return;
        try {
            dataDB.getWDaoSession().movieDao.insertOrReplace(data);
        } catch (Exception ex) {
            data.toString();
            ex.getMessage();
        }
    }

    /**
     * Batch insert-or-replace with a per-row fallback on failure. The movie cache is detached in
     * every case except when the list is null or empty, in which case the method returns first.
     */
    public void insertMovies(List<VodMovie> ls) {
        if (ls == null || ls.isEmpty()) return;
        try {
            dataDB.getWDaoSession().movieDao.insertOrReplaceInTx(ls);
        } catch (Exception ex) {
            ex.getMessage();

            final int size = ls.size();
            for (int i = 0; i < size; i++) {
                insertMovie(ls.get(i));
            }
        }
        clearMoviesCache();
    }

    /**
     * No exception handling: a failed batch propagates to the caller and the detach step is
     * skipped.
     */
    public void insertPlayUrls(List<VODPlayUrl> ls) {
        dataDB.getWDaoSession().playUrlDao.insertInTx(ls);
        detachPlayUrls();
    }

    public void insertVodTagSubs(List<VodSub> subs) {
        try {
            dataDB.getWDaoSession().subDao.insertInTx(subs);
            deleteVodTagSubsCache();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void insertVodTopics(List<VodTopic> topics) {
        try {
            dataDB.getWDaoSession().topicDao.insertInTx(topics);
            deleteVodTopicCache();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Looks up one cached play URL where both vod id and URL match. The result is null when
     * nothing matches.
     */
    public VODPlayUrl queryCachePlayUrl(int vodId, String url) {
        h_2<VODPlayUrl> qb = othDB.getWDaoSession().playUrlDao.queryBuilder();

        qb.a.a(VODPlayUrlDao.Properties.VodId.a(vodId)
                , new j_2[]{VODPlayUrlDao.Properties.Url.a(url)});
        VODPlayUrl temp = qb.h();
        return temp;
    }

    /**
     * Returns the first favourite with this vod id, or null if there is none. Taking the first of
     * a list avoids an exception when several rows share the id.
     */
    public VodMovie queryFavMovie(int vodId) {
        h_2<VodMovie> qb = favDB.getWDaoSession().movieDao.queryBuilder();

        qb.a.a(VodMovieDao.Properties.VodId.a(vodId), new j_2[0]);
        List<VodMovie> temp = qb.f();
        if (temp != null && !temp.isEmpty()) return temp.get(0);
        return null;
    }

    /**
     * Matches both vod id and QueryKey. The single-result call is not protected here, so duplicate
     * matches reach the caller.
     */
    public VodMovie queryFavMovie(String queryKey, int vodId) {
        h_2<VodMovie> qb = favDB.getWDaoSession().movieDao.queryBuilder();

        qb.a.a(VodMovieDao.Properties.VodId.a(vodId),
                new j_2[]{VodMovieDao.Properties.QueryKey.a(queryKey)}
        );
        VodMovie temp = qb.h();
        return temp;
    }

    /**
     * Favourites ordered by insert timestamp, newest first.
     */
    public List<VodMovie> queryFavMovies() {
        h_2<VodMovie> qb = favDB.getWDaoSession().movieDao.queryBuilder();

        qb.g(" DESC", VodMovieDao.Properties.InsertTs);
        List<VodMovie> temp = qb.f();
        return temp;
    }

    public VodMovie queryHistoryMovie(int vodId) {
        h_2<VodMovie> qb = historyDB.getWDaoSession().movieDao.queryBuilder();

        qb.a.a(VodMovieDao.Properties.VodId.a(vodId), new j_2[0]);
        List<VodMovie> temp = qb.f();
        Objects.toString(temp);
        if (temp != null && !temp.isEmpty()) return temp.get(0);
        return null;
    }

    public VodMovie queryHistoryMovie(String queryKey, int vodId) {
        h_2<VodMovie> qb = historyDB.getWDaoSession().movieDao.queryBuilder();

        qb.a.a(VodMovieDao.Properties.QueryKey.a(queryKey)
                , new j_2[]{VodMovieDao.Properties.VodId.a(vodId)});
        VodMovie temp = qb.h();
        return temp;
    }

    public List<VodMovie> queryHistoryMovies() {
        h_2<VodMovie> qb = historyDB.getWDaoSession().movieDao.queryBuilder();

        qb.g(" DESC", VodMovieDao.Properties.InsertTs);
        List<VodMovie> temp = qb.f();
        return temp;
    }

    /**
     * Substring match on ReMarks, newest first. The input is wrapped in % but its own % and _
     * characters are not escaped, so they still act as wildcards.
     */
    public List<VodMovie> queryHistoryMoviesReMarks(String mReMarks) {
        h_2<VodMovie> qb = historyDB.getWDaoSession().movieDao.queryBuilder();

        qb.a.a(VodMovieDao.Properties.ReMarks.b("%" + mReMarks + "%"), new j_2[0]);
        qb.g(" DESC", VodMovieDao.Properties.InsertTs);

        List<VodMovie> temp = qb.f();
        return temp;
    }

    /**
     * Same as the method above, capped at num rows.
     */
    public List<VodMovie> queryHistoryMoviesReMarks(String mReMarks, int num) {
        h_2<VodMovie> qb = historyDB.getWDaoSession().movieDao.queryBuilder();

        qb.a.a(VodMovieDao.Properties.ReMarks.b("%" + mReMarks + "%"), new j_2[0]);
        qb.g(" DESC", VodMovieDao.Properties.InsertTs);

        // limit
        qb.e(num);
        List<VodMovie> temp = qb.f();
        return temp;
    }

    /**
     * Returns null both when there is no match, because get(0) on an empty list throws, and on any
     * query error.
     */
    public VodSub queryHistorySub(int vodId) {
        try {
            h_2<VodSub> qb = historyDB.getWDaoSession().subDao.queryBuilder();

            qb.a.a(VodSubDao.Properties.VodId.a(vodId), new j_2[0]);
            List<VodSub> temp = qb.f();
            return temp.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    public List<VodSub> queryHistorySubs(int vodId) {
        h_2<VodSub> qb = historyDB.getWDaoSession().subDao.queryBuilder();

        qb.a.a(VodSubDao.Properties.VodId.a(vodId), new j_2[0]);
        List<VodSub> temp = qb.f();
        return temp;
    }

    /**
     * Errors such as several kinds sharing a TypeId are turned into null. queryKindForTypeName has
     * no such guard.
     */
    public VodKind queryKindForTypeId(String typeId) {
        try {
            h_2<VodKind> qb = dataDB.getWDaoSession().kindDao.queryBuilder();

            qb.a.a(VodKindDao.Properties.TypeId.a(typeId), new j_2[0]);
            VodKind temp = qb.h();
            return temp;
        } catch (Exception ex) {
            return null;
        }
    }

    public VodKind queryKindForTypeName(String typeName) {
        h_2<VodKind> qb = dataDB.getWDaoSession().kindDao.queryBuilder();

        qb.a.a(VodKindDao.Properties.Name.a(typeName), new j_2[0]);
        VodKind temp = qb.h();
        return temp;
    }

    public List<VodKind> queryKinds() {
        h_2<VodKind> qb = dataDB.getWDaoSession().kindDao.queryBuilder();

        List<VodKind> ls = qb.f();
        return ls;
    }

    public List<VodMovie> queryMovies(String queryKey) {
        try {
            h_2<VodMovie> qb = dataDB.getWDaoSession().movieDao.queryBuilder();
            qb.a.a(VodMovieDao.Properties.QueryKey.a(queryKey), new j_2[0]);
            qb.g(" ASC", VodMovieDao.Properties.Id);
            return qb.f();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

    /**
     * Paged catalog query by key in ascending id order. For example, offset 20 with limit 10
     * returns rows 21 to 30. The offset is set directly on the builder field next to the limit.
     * Returns null on error, not an empty list.
     */
    public List<VodMovie> queryMovies(String queryKey, int offset, int limit) {
        try {
            h_2<VodMovie> qb = dataDB.getWDaoSession().movieDao.queryBuilder();

            qb.a.a(VodMovieDao.Properties.QueryKey.a(queryKey), new j_2[0]);
            // offset and limit
            qb.g = offset;
            qb.e(limit);

            qb.g(" ASC", VodMovieDao.Properties.Id);
            List<VodMovie> temp = qb.f();
            return temp;
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Same paging as above, but across all catalog movies regardless of key.
     */
    public List<VodMovie> queryMovies(int offset, int limit) {
        try {
            h_2<VodMovie> qb = dataDB.getWDaoSession().movieDao.queryBuilder();

            // offset and limit
            qb.g = offset;
            qb.e(limit);

            qb.g(" ASC", VodMovieDao.Properties.Id);
            List<VodMovie> temp = qb.f();
            return temp;
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Substring match on VClass in id order. Returns null on error.
     */
    public List<VodMovie> queryMoviesForClass(String vClass) {
        try {
            h_2<VodMovie> qb = dataDB.getWDaoSession().movieDao.queryBuilder();
            qb.a.a(VodMovieDao.Properties.VClass.b("%" + vClass + "%"), new j_2[0]);
            qb.g(" ASC", VodMovieDao.Properties.Id);
            return qb.f();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

    public List<VodMovie> queryMoviesForLang(String lang) {
        try {
            h_2<VodMovie> qb = dataDB.getWDaoSession().movieDao.queryBuilder();
            qb.a.a(VodMovieDao.Properties.Lang.b("%" + lang + "%"), new j_2[0]);
            qb.g(" ASC", VodMovieDao.Properties.Id);
            return qb.f();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

    /**
     * Picks a single play URL by vod id and index within that vod.
     */
    public VODPlayUrl queryPlayUrl(int vodId, int urlIndex) {
        h_2<VODPlayUrl> qb = dataDB.getWDaoSession().playUrlDao.queryBuilder();

        qb.a.a(VODPlayUrlDao.Properties.VodId.a(vodId)
                , new j_2[]{VODPlayUrlDao.Properties.UrlIndex.a(urlIndex)});
        VODPlayUrl temp = qb.h();
        return temp;
    }

    public List<VODPlayUrl> queryPlayUrls(int vodId) {
        h_2<VODPlayUrl> qb = dataDB.getWDaoSession().playUrlDao.queryBuilder();

        qb.a.a(VODPlayUrlDao.Properties.VodId.a(vodId), new j_2[0]);
        List<VODPlayUrl> temp = qb.f();
        return temp;
    }

    /**
     * Returns the first subtitle that matches associatedNo, vodId and lang. If there is no match,
     * get(0) throws and the method returns null.
     */
    public VodSub queryVodSub(int associatedNo, int vodId, String lang) {
        try {
            h_2<VodSub> qb = dataDB.getWDaoSession().subDao.queryBuilder();

            qb.a.a(VodSubDao.Properties.AssociatedNo.a(associatedNo)
                    , new j_2[]{VodSubDao.Properties.VodId.a(vodId), VodSubDao.Properties.Lang.a(lang)});
            return qb.f().get(0);
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    public List<VodSub> queryVodTagSubs(int associatedNo, int vodId) {
        try {
            h_2<VodSub> qb = dataDB.getWDaoSession().subDao.queryBuilder();

            qb.a.a(VodSubDao.Properties.AssociatedNo.a(associatedNo)
                    , new j_2[]{VodSubDao.Properties.VodId.a(vodId)});
            return qb.f();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    public List<VodTopic> queryVodTopics() {
        try {
            h_2<VodTopic> qb = dataDB.getWDaoSession().topicDao.queryBuilder();
            return qb.f();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    public List<VodTopic> queryVodTopicsForReMarks(String reMarks) {
        try {
            h_2<VodTopic> qb = dataDB.getWDaoSession().topicDao.queryBuilder();
            qb.a.a(VodTopicDao.Properties.TopicReMarks.b("%" + reMarks + "%"), new j_2[0]);
            return qb.f();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Releases only the data database; the other three stay open. Clearing the instance lets the
     * next Ins() call build a fresh manager, which opens all four files again.
     */
    public void release() {
        if (dataDB != null) {
            dataDB.release();
            dataDB = null;
        }
        ins = null;
    }

    public GeenDaoMovieOpCls getDataDB() {
        return dataDB;
    }
}
