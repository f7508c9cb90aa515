/*
 * Adds a movie to favorites or removes it on subscription, then emits the result. When isFavorite
 * is true, a deep copy stamped with the current time and the favorite query key is inserted and
 * emitted. Otherwise the record with the movie's vod id is deleted and the movie passed in is
 * emitted.
 */
package vod.userdata;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import util.DeepCopyUtil;

import vod.util.MovieScanConfig;

public final class FavoriteMovieSubscriber implements ObservableOnSubscribe<VodMovie> {
    public final boolean isFavorite;
    public final VodMovie movie;
    public final Context context;

    /**
     * The database write happens even if the emitter is already disposed.
     */
    @Override
    public final void subscribe(ObservableEmitter<VodMovie> emitter) {
        VodTagDBMgr mgr = VodTagDBMgr.Ins();
        VodMovie fm = null;
        if (isFavorite) {
            fm = (VodMovie) DeepCopyUtil.deepCopy(movie);
            fm.setInsertTs(System.currentTimeMillis());
            // The key comes from getFavoriteQuery for this context, the same call
            // FavoriteMovieQuery uses for lookups.
            fm.setQueryKey((new MovieScanConfig()).getFavoriteQuery(context));
            mgr.insertFavMovie(fm);
        } else {
            mgr.deleteFavMovie(movie.getVodId());
        }
        ObservableEmitter<VodMovie> ce = emitter;
        if (!ce.isDisposed()) {
            VodMovie newFm = !isFavorite ? movie : fm;
            ce.onNext(newFm);
            ce.onComplete();
        }
    }

    public FavoriteMovieSubscriber(boolean isfav, VodMovie movie, Context context) {
        this.isFavorite = isfav;
        this.movie = movie;
        this.context = context;
    }
}
