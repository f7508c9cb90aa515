/*
 * Keeps four separate greenDAO databases for a video-on-demand catalog. One holds the catalog
 * itself (kinds, movies, play URLs, subtitles and topics), one holds cached play URLs, one holds
 * favourites and one holds watch history. A single lazily built instance creates all four handles,
 * and each method takes one handle's write session to run a DAO call or a QueryBuilder query,
 * mostly filtered by vodId or queryKey. Most writes are followed by detach or detachAll, so the
 * DAO's identity scope does not hand back objects that no longer match the table. release tears
 * the handles down and clears the instance so that Ins() starts over.
 */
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

import app.db.DaoSession2;

import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;

public class VodTagDBMgr {

    /**
     * The one shared manager. Ins() sets it and release() sets it back to null.
     */
    public static VodTagDBMgr ins;
    private static final String TAG = "VodTagDBMgr";

    /**
     * The catalog database; most methods use it. othDB holds cached play URLs only, favDB
     * favourite movies, and historyDB history movies and subtitles.
     */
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
     * The first check skips the lock once the instance exists. The second check, inside the class
     * lock, keeps a thread that waited on the lock from building a second manager after another
     * thread already did.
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
     * Empties only the kind, movie and play URL tables of the given database. It then clears the
     * identity scope of all eight DAO configs, including ones whose tables keep their rows, so no
     * cached entity from this session survives in memory.
     */
    public void deleteAllForDB(GeenDaoMovieOpCls db) {
        db.getWDaoSession().vodKindDao.deleteAll();
        db.getWDaoSession().vodMovieDao.deleteAll();
        db.getWDaoSession().vodPlayUrlDao.deleteAll();

        // clear the identity scope of every DAO config in the session
        DaoSession2 wdao = db.getWDaoSession();
        wdao.epgObjDaoConfig.clearIdentityScope();
        wdao.playBackDataDaoConfig.clearIdentityScope();
        wdao.vodPlayUrlDaoConfig.clearIdentityScope();
        wdao.vodKindDaoConfig.clearIdentityScope();
        wdao.vodMovieDaoConfig.clearIdentityScope();
        wdao.vodSubDaoConfig.clearIdentityScope();
        wdao.vodTopicDaoConfig.clearIdentityScope();
        wdao.transTextItemDaoConfig.clearIdentityScope();
    }

    public void clearKindDatas() {
        dataDB.getWDaoSession().vodKindDao.deleteAll();
    }

    /**
     * Only drops cached kind objects; the rows stay. clearKindDatas above removes rows but leaves
     * any cached objects in place.
     */
    public void clearKindCache() {
        dataDB.getWDaoSession().vodKindDao.detachAll();
    }

    public void clearMoviesDatas() {
        dataDB.getWDaoSession().vodMovieDao.deleteAll();
    }

    public void clearMoviesCache() {
        dataDB.getWDaoSession().vodMovieDao.detachAll();
    }

    public void clearMoviesDatas(String queryKey) {
        QueryBuilder<VodMovie> qb = dataDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.where(VodMovieDao.Properties.QueryKey.eq(queryKey));
        // build the delete query and run it without detaching entities
        qb.buildDelete().executeDeleteWithoutDetachingEntities();

        // The bulk delete above leaves matching entities in the identity scope, so without this
        // step later loads could return movies whose rows are gone.
        clearMoviesCache();
    }

    /**
     * Does nothing when no cached entry matches. The lookup uses unique(), so two rows with the
     * same vodId and url make it throw instead of deleting.
     */
    public void deleteCachePlayUrl(int vodId, String url) {
        VODPlayUrl obj = queryCachePlayUrl(vodId, url);
        if (obj != null) {
            othDB.getWDaoSession().vodPlayUrlDao.delete(obj);
            detachCachePlayUrls();
        }
    }

    public void deleteCachePlayUrls() {
        othDB.getWDaoSession().vodPlayUrlDao.deleteAll();
    }

    public void deleteFavMovies() {
        favDB.getWDaoSession().vodMovieDao.deleteAll();
        detachFavMovies();
    }

    /**
     * Updates the row by the entity's key. Unlike insertFavMovie, it does not detach afterwards.
     */
    public void updateFavMovies(VodMovie data) {
        favDB.getWDaoSession().vodMovieDao.update(data);
    }

    /**
     * Removes only the first favourite that matches vodId, as returned by queryFavMovie. When
     * nothing matches, the call does nothing.
     */
    public void deleteFavMovie(int vodId) {
        VodMovie obj = queryFavMovie(vodId);
        if (obj != null) deleteFavMovie(obj);
    }

    public void deleteFavMovie(VodMovie obj) {
        favDB.getWDaoSession().vodMovieDao.delete(obj);
        detachFavMovie(obj);
    }

    public void deleteHistoryMovies() {
        historyDB.getWDaoSession().vodMovieDao.deleteAll();
        detachHistoryMovies();
    }

    public void deleteHistoryMovie(int vodId) {
        VodMovie v = queryHistoryMovie(vodId);
        if (v != null) deleteHistoryMovie(v);
    }

    public void deleteHistoryMovie(VodMovie v) {
        historyDB.getWDaoSession().vodMovieDao.delete(v);
        detachHistoryMovie(v);
    }

    /**
     * Deletes every history subtitle row for vodId in one transaction, then drops all cached
     * history subtitles, not just the deleted ones.
     */
    public void deleteHistorySubs(int vodId) {
        List<VodSub> list = queryHistorySubs(vodId);
        if (list != null) {
            historyDB.getWDaoSession().vodSubDao.deleteInTx(list);
            detachHistorySub();
        }
    }

    /**
     * Any exception is swallowed and 0 is returned, so 0 means either an empty table or a failed
     * query.
     */
    public long countMovies() {
        try {
            long temp = dataDB.getWDaoSession().vodMovieDao.queryBuilder().count();
            return temp;
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
    }

    public long countMovies(String queryKey) {
        try {
            QueryBuilder<VodMovie> qb = dataDB.getWDaoSession().vodMovieDao.queryBuilder();

            qb.where(VodMovieDao.Properties.QueryKey.eq(queryKey));
            long temp = qb.count();
            return temp;
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
    }

    /**
     * Returns before touching the database when nothing matches vodId. Otherwise it deletes all
     * matches in one transaction and clears the whole play URL cache.
     */
    public void deletePlayUrls(int vodId) {
        List<VODPlayUrl> ls = queryPlayUrls(vodId);
        if (ls == null || ls.isEmpty()) {
            return;
        }
        dataDB.getWDaoSession().vodPlayUrlDao.deleteInTx(ls);
        detachPlayUrls();
    }

    /**
     * Removes every catalog play URL row but leaves cached objects attached.
     */
    public void deletePlayUrls() {
        dataDB.getWDaoSession().vodPlayUrlDao.deleteAll();
    }

    /**
     * Bulk-deletes catalog subtitles by vod id, then clears the subtitle DAO's cache.
     */
    public void deleteVodTagSubs(int vodId) {
        QueryBuilder<VodSub> qb = dataDB.getWDaoSession().vodSubDao.queryBuilder();
        qb.where(VodSubDao.Properties.VodId.eq(vodId));
        // build the delete query and run it without detaching entities
        qb.buildDelete().executeDeleteWithoutDetachingEntities();

        deleteVodTagSubsCache();
    }

    public void deleteVodTagSubsCache() {
        dataDB.getWDaoSession().vodSubDao.detachAll();
    }

    public void deleteVodTopicCache() {
        dataDB.getWDaoSession().vodTopicDao.detachAll();
    }

    public void deleteVodTopicDatas() {
        dataDB.getWDaoSession().vodTopicDao.deleteAll();
        deleteVodTopicCache();
    }

    public void detachCachePlayUrls() {
        othDB.getWDaoSession().vodPlayUrlDao.detachAll();
    }

    public void detachFavMovie(VodMovie data) {
        favDB.getWDaoSession().vodMovieDao.detach(data);
    }

    public void detachFavMovies() {
        favDB.getWDaoSession().vodMovieDao.detachAll();
    }

    public void detachHistoryMovie(VodMovie data) {
        historyDB.getWDaoSession().vodMovieDao.detach(data);
    }

    public void detachHistoryMovies() {
        historyDB.getWDaoSession().vodMovieDao.detachAll();
    }

    public void detachHistorySub() {
        historyDB.getWDaoSession().vodSubDao.detachAll();
    }

    public void detachPlayUrls() {
        dataDB.getWDaoSession().vodPlayUrlDao.detachAll();
    }

    /**
     * insertOrReplace overwrites a row with the same key, so inserting an entry twice keeps one
     * row.
     */
    public void insertCachePlayUrl(VODPlayUrl url) {
        othDB.getWDaoSession().vodPlayUrlDao.insertOrReplace(url);
        detachCachePlayUrls();
    }

    /**
     * A failure is swallowed, and the caller cannot tell whether the favourite was stored.
     */
    public void insertFavMovie(VodMovie data) {
        try {
            favDB.getWDaoSession().vodMovieDao.insertOrReplace(data);
            detachFavMovie(data);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void insertHistoryMovie(VodMovie v) {
        historyDB.getWDaoSession().vodMovieDao.insertOrReplace(v);
        detachHistoryMovie(v);
    }

    public void insertHistorySub(VodSub sub) {
        historyDB.getWDaoSession().vodSubDao.insertOrReplace(sub);
        detachHistorySub();
    }

    /**
     * A plain insert, so a row whose key already exists fails, and the error is swallowed and the
     * kind dropped.
     */
    public void insertKind(VodKind kind) {
        try {
            dataDB.getWDaoSession().vodKindDao.insert(kind);
        } catch (Exception ex) {
            Objects.toString(kind);
            ex.getMessage();
        }
    }

    /**
     * Tries the whole list in one transaction first. If that throws, the transaction is not
     * committed and each kind is inserted on its own, so the rest still land. For example, with
     * three kinds where the second key already exists, the batch fails and the fallback stores the
     * first and third. A null list gives size 0, so the loop is skipped.
     */
    public void insertKinds(List<VodKind> ls) {
        try {
            dataDB.getWDaoSession().vodKindDao.insertInTx(ls);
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
            dataDB.getWDaoSession().vodMovieDao.insertOrReplace(data);
        } catch (Exception ex) {
            data.toString();
            ex.getMessage();
        }
    }

    /**
     * A null or empty list returns before any database work. Rows with existing keys are replaced,
     * and a failed batch falls back to one insertOrReplace per movie, each of which ignores its
     * own failure.
     */
    public void insertMovies(List<VodMovie> ls) {
        if (ls == null || ls.isEmpty()) return;
        try {
            dataDB.getWDaoSession().vodMovieDao.insertOrReplaceInTx(ls);
        } catch (Exception ex) {
            ex.getMessage();

            final int size = ls.size();
            for (int i = 0; i < size; i++) {
                insertMovie(ls.get(i));
            }
        }
        // Runs after both the batch and the fallback path, so cached movie objects are always
        // dropped once inserting ends.
        clearMoviesCache();
    }

    /**
     * No exception is caught here: a failed batch propagates to the caller, and the cache is then
     * not cleared.
     */
    public void insertPlayUrls(List<VODPlayUrl> ls) {
        dataDB.getWDaoSession().vodPlayUrlDao.insertInTx(ls);
        detachPlayUrls();
    }

    /**
     * The subtitle cache is cleared only when the insert succeeds; on failure the exception is
     * swallowed and nothing is stored.
     */
    public void insertVodTagSubs(List<VodSub> subs) {
        try {
            dataDB.getWDaoSession().vodSubDao.insertInTx(subs);
            deleteVodTagSubsCache();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void insertVodTopics(List<VodTopic> topics) {
        try {
            dataDB.getWDaoSession().vodTopicDao.insertInTx(topics);
            deleteVodTopicCache();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Matches both vodId and url in the cache database. unique() returns null when nothing matches
     * and throws when more than one row does.
     */
    public VODPlayUrl queryCachePlayUrl(int vodId, String url) {
        QueryBuilder<VODPlayUrl> qb = othDB.getWDaoSession().vodPlayUrlDao.queryBuilder();

        qb.where(VODPlayUrlDao.Properties.VodId.eq(vodId), VODPlayUrlDao.Properties.Url.eq(url));
        VODPlayUrl temp = qb.unique();
        return temp;
    }

    /**
     * Reads all matches with list() and takes the first, so duplicates do not throw as they would
     * with unique(). Without an ordering, which duplicate comes first is up to the database.
     */
    public VodMovie queryFavMovie(int vodId) {
        QueryBuilder<VodMovie> qb = favDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.where(VodMovieDao.Properties.VodId.eq(vodId));
        List<VodMovie> temp = qb.list();
        if (temp != null && !temp.isEmpty()) return temp.get(0);
        return null;
    }

    public VodMovie queryFavMovie(String queryKey, int vodId) {
        QueryBuilder<VodMovie> qb = favDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.where(VodMovieDao.Properties.VodId.eq(vodId), VodMovieDao.Properties.QueryKey.eq(queryKey));
        VodMovie temp = qb.unique();
        return temp;
    }

    /**
     * Newest first, by InsertTs descending.
     */
    public List<VodMovie> queryFavMovies() {
        QueryBuilder<VodMovie> qb = favDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.orderDesc(VodMovieDao.Properties.InsertTs);
        List<VodMovie> temp = qb.list();
        return temp;
    }

    public VodMovie queryHistoryMovie(int vodId) {
        QueryBuilder<VodMovie> qb = historyDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.where(VodMovieDao.Properties.VodId.eq(vodId));
        List<VodMovie> temp = qb.list();
        // The string built here is discarded and does not affect the result.
        Objects.toString(temp);
        if (temp != null && !temp.isEmpty()) return temp.get(0);
        return null;
    }

    public VodMovie queryHistoryMovie(String queryKey, int vodId) {
        QueryBuilder<VodMovie> qb = historyDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.where(VodMovieDao.Properties.QueryKey.eq(queryKey), VodMovieDao.Properties.VodId.eq(vodId));
        VodMovie temp = qb.unique();
        return temp;
    }

    public List<VodMovie> queryHistoryMovies() {
        QueryBuilder<VodMovie> qb = historyDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.orderDesc(VodMovieDao.Properties.InsertTs);
        List<VodMovie> temp = qb.list();
        return temp;
    }

    /**
     * The text is wrapped as "%text%", so "abc" matches any remarks containing abc. A % or _ in
     * the argument acts as a LIKE wildcard.
     */
    public List<VodMovie> queryHistoryMoviesReMarks(String mReMarks) {
        QueryBuilder<VodMovie> qb = historyDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.where(VodMovieDao.Properties.ReMarks.like("%" + mReMarks + "%"));
        qb.orderDesc(VodMovieDao.Properties.InsertTs);

        List<VodMovie> temp = qb.list();
        return temp;
    }

    /**
     * Same filter and newest-first order as above, capped at num rows.
     */
    public List<VodMovie> queryHistoryMoviesReMarks(String mReMarks, int num) {
        QueryBuilder<VodMovie> qb = historyDB.getWDaoSession().vodMovieDao.queryBuilder();

        qb.where(VodMovieDao.Properties.ReMarks.like("%" + mReMarks + "%"));
        qb.orderDesc(VodMovieDao.Properties.InsertTs);

        // limit
        qb.limit(num);
        List<VodMovie> temp = qb.list();
        return temp;
    }

    /**
     * list() gives an empty list when nothing matches, and get(0) then throws. The catch turns
     * that into null.
     */
    public VodSub queryHistorySub(int vodId) {
        try {
            QueryBuilder<VodSub> qb = historyDB.getWDaoSession().vodSubDao.queryBuilder();

            qb.where(VodSubDao.Properties.VodId.eq(vodId));
            List<VodSub> temp = qb.list();
            return temp.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    public List<VodSub> queryHistorySubs(int vodId) {
        QueryBuilder<VodSub> qb = historyDB.getWDaoSession().vodSubDao.queryBuilder();

        qb.where(VodSubDao.Properties.VodId.eq(vodId));
        List<VodSub> temp = qb.list();
        return temp;
    }

    /**
     * Returns null when no kind matches, and also when unique() throws because several rows share
     * the typeId. queryKindForTypeName below has no catch, so a duplicate name throws to the
     * caller.
     */
    public VodKind queryKindForTypeId(String typeId) {
        try {
            QueryBuilder<VodKind> qb = dataDB.getWDaoSession().vodKindDao.queryBuilder();

            qb.where(VodKindDao.Properties.TypeId.eq(typeId));
            VodKind temp = qb.unique();
            return temp;
        } catch (Exception ex) {
            return null;
        }
    }

    public VodKind queryKindForTypeName(String typeName) {
        QueryBuilder<VodKind> qb = dataDB.getWDaoSession().vodKindDao.queryBuilder();

        qb.where(VodKindDao.Properties.Name.eq(typeName));
        VodKind temp = qb.unique();
        return temp;
    }

    /**
     * Returns every stored kind in the order the database yields them, with no sort applied.
     */
    public List<VodKind> queryKinds() {
        QueryBuilder<VodKind> qb = dataDB.getWDaoSession().vodKindDao.queryBuilder();

        List<VodKind> ls = qb.list();
        return ls;
    }

    /**
     * Results are in ascending Id order. null is returned only on error, so callers must tell null
     * apart from an empty list.
     */
    public List<VodMovie> queryMovies(String queryKey) {
        try {
            QueryBuilder<VodMovie> qb = dataDB.getWDaoSession().vodMovieDao.queryBuilder();
            qb.where(VodMovieDao.Properties.QueryKey.eq(queryKey));
            qb.orderAsc(VodMovieDao.Properties.Id);
            return qb.list();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

    /**
     * Pages through one queryKey in Id order. For example, offset 20 and limit 10 return the 21st
     * to the 30th matching movie, and an error gives null.
     */
    public List<VodMovie> queryMovies(String queryKey, int offset, int limit) {
        try {
            QueryBuilder<VodMovie> qb = dataDB.getWDaoSession().vodMovieDao.queryBuilder();

            qb.where(VodMovieDao.Properties.QueryKey.eq(queryKey));
            // offset and limit
            qb.offset(offset);
            qb.limit(limit);

            qb.orderAsc(VodMovieDao.Properties.Id);
            List<VodMovie> temp = qb.list();
            return temp;
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Same paging as above over all catalog movies, with no queryKey filter.
     */
    public List<VodMovie> queryMovies(int offset, int limit) {
        try {
            QueryBuilder<VodMovie> qb = dataDB.getWDaoSession().vodMovieDao.queryBuilder();

            // offset and limit
            qb.offset(offset);
            qb.limit(limit);

            qb.orderAsc(VodMovieDao.Properties.Id);
            List<VodMovie> temp = qb.list();
            return temp;
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Substring match on VClass, built as "%vClass%", ordered by Id. An error gives null.
     */
    public List<VodMovie> queryMoviesForClass(String vClass) {
        try {
            QueryBuilder<VodMovie> qb = dataDB.getWDaoSession().vodMovieDao.queryBuilder();
            qb.where(VodMovieDao.Properties.VClass.like("%" + vClass + "%"));
            qb.orderAsc(VodMovieDao.Properties.Id);
            return qb.list();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

    /**
     * Same substring match as above, on the Lang column instead of VClass.
     */
    public List<VodMovie> queryMoviesForLang(String lang) {
        try {
            QueryBuilder<VodMovie> qb = dataDB.getWDaoSession().vodMovieDao.queryBuilder();
            qb.where(VodMovieDao.Properties.Lang.like("%" + lang + "%"));
            qb.orderAsc(VodMovieDao.Properties.Id);
            return qb.list();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

    /**
     * Finds one catalog play URL by vodId and urlIndex. It returns null when none match and throws
     * if several do.
     */
    public VODPlayUrl queryPlayUrl(int vodId, int urlIndex) {
        QueryBuilder<VODPlayUrl> qb = dataDB.getWDaoSession().vodPlayUrlDao.queryBuilder();

        qb.where(VODPlayUrlDao.Properties.VodId.eq(vodId), VODPlayUrlDao.Properties.UrlIndex.eq(urlIndex));
        VODPlayUrl temp = qb.unique();
        return temp;
    }

    public List<VODPlayUrl> queryPlayUrls(int vodId) {
        QueryBuilder<VODPlayUrl> qb = dataDB.getWDaoSession().vodPlayUrlDao.queryBuilder();

        qb.where(VODPlayUrlDao.Properties.VodId.eq(vodId));
        List<VODPlayUrl> temp = qb.list();
        return temp;
    }

    /**
     * All three fields must match. The first match is returned, and when there is none get(0)
     * throws and null comes back.
     */
    public VodSub queryVodSub(int associatedNo, int vodId, String lang) {
        try {
            QueryBuilder<VodSub> qb = dataDB.getWDaoSession().vodSubDao.queryBuilder();

            qb.where(VodSubDao.Properties.AssociatedNo.eq(associatedNo), VodSubDao.Properties.VodId.eq(vodId), VodSubDao.Properties.Lang.eq(lang));
            return qb.list().get(0);
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Lists catalog subtitles that match both associatedNo and vodId. null means the query failed,
     * not that nothing matched.
     */
    public List<VodSub> queryVodTagSubs(int associatedNo, int vodId) {
        try {
            QueryBuilder<VodSub> qb = dataDB.getWDaoSession().vodSubDao.queryBuilder();

            qb.where(VodSubDao.Properties.AssociatedNo.eq(associatedNo), VodSubDao.Properties.VodId.eq(vodId));
            return qb.list();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * All catalog topics, unsorted. An error gives null.
     */
    public List<VodTopic> queryVodTopics() {
        try {
            QueryBuilder<VodTopic> qb = dataDB.getWDaoSession().vodTopicDao.queryBuilder();
            return qb.list();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Substring match on topic remarks, built as "%reMarks%". An error gives null.
     */
    public List<VodTopic> queryVodTopicsForReMarks(String reMarks) {
        try {
            QueryBuilder<VodTopic> qb = dataDB.getWDaoSession().vodTopicDao.queryBuilder();
            qb.where(VodTopicDao.Properties.TopicReMarks.like("%" + reMarks + "%"));
            return qb.list();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Releases all four databases. Clearing the instance lets the next Ins() call build a fresh
     * manager, which opens all four files again.
     */
    public void release() {
        // Each handle is nulled after its release, so a second release() skips it. Other methods
        // on this object need non-null handles, so callers must get a new manager from Ins()
        // afterwards.
        if (dataDB != null) {
            dataDB.release();
            dataDB = null;
        }
        if (othDB != null) {
            othDB.release();
            othDB = null;
        }
        if (favDB != null) {
            favDB.release();
            favDB = null;
        }
        if (historyDB != null) {
            historyDB.release();
            historyDB = null;
        }
        ins = null;
    }

    /**
     * Exposes the catalog handle, for example to pass to deleteAllForDB. It is null once release()
     * has run on this instance.
     */
    public GeenDaoMovieOpCls getDataDB() {
        return dataDB;
    }
}
