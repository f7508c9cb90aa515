package vod.userdata;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import vod.util.MovieScanConfig;

import java.util.Objects;

/**
 * Looks up the movie's history record on subscription, keyed by the history query string from a
 * new MovieScanConfig and by the movie's vod id. A found record is emitted and the stream
 * completes, while a missing one ends the stream with a plain Throwable.
 */
public final class HistoryMovieQuery implements ObservableOnSubscribe<VodMovie> {
    public final Context context;
    public final VodMovie movie;

    @Override
    public final void subscribe(ObservableEmitter<VodMovie> emitter) {
        VodMovie historyMovie = VodTagDBMgr.Ins().queryHistoryMovie((new MovieScanConfig()).getHistoryQuery(context), movie.getVodId());
        Objects.toString(historyMovie);
        ObservableEmitter<VodMovie> createEmitter = emitter;
        // The query has already run by now; a disposed emitter only suppresses the signals.
        if (!createEmitter.isDisposed()) {
            if (historyMovie != null) {
                createEmitter.onNext(historyMovie);
                createEmitter.onComplete();
            } else {
                createEmitter.onError(new Throwable());
            }
        }
    }

    public HistoryMovieQuery(Context context, VodMovie movie) {
        super();
        this.context = context;
        this.movie = movie;
    }
}
