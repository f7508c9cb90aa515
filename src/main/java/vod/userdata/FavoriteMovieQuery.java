/*
 * Looks up the movie's favorite record on subscription, keyed by the favorite query string from a
 * new MovieScanConfig and by the movie's vod id. A found record is emitted and the stream
 * completes, while a missing one ends the stream with a plain Throwable.
 */
package vod.userdata;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import vod.util.MovieScanConfig;

import java.util.Objects;

public final class FavoriteMovieQuery implements ObservableOnSubscribe<VodMovie> {
    public final Context context;
    public final VodMovie movie;

    @Override
    public final void subscribe(ObservableEmitter<VodMovie> emitter) {
        VodMovie favoriteMovie = VodTagDBMgr.Ins().queryFavMovie((new MovieScanConfig()).getFavoriteQuery(this.context), this.movie.getVodId());
        Objects.toString(favoriteMovie);
        ObservableEmitter<VodMovie> createEmitter = emitter;
        // The lookup runs even when the emitter is already disposed; only the signals are skipped.
        if (!createEmitter.isDisposed()) {
            if (favoriteMovie != null) {
                createEmitter.onNext(favoriteMovie);
                createEmitter.onComplete();
            } else {
                createEmitter.onError(new Throwable());
            }
        }
    }

    public FavoriteMovieQuery(Context context, VodMovie movie) {
        this.context = context;
        this.movie = movie;
    }
}
