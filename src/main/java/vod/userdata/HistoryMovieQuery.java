package vod.userdata;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import rxcore.Emitter;
import rxcore.ValueConsumer;

import vod.util.MovieScanConfig;

import rxops.ObservableCreate;

import java.util.Objects;

public final class HistoryMovieQuery implements ValueConsumer<VodMovie> {
    public final Context context;
    public final VodMovie movie;

    /**
     * Looks up the history entry by vod id under the history key.
     */
    @Override
    public final void subscribe(Emitter<VodMovie> emitter) {
        VodMovie historyMovie = VodTagDBMgr.Ins().queryHistoryMovie((new MovieScanConfig()).getHistoryQuery(context), movie.getVodId());
        Objects.toString(historyMovie);
        ObservableCreate.CreateEmitter<VodMovie> createEmitter = (ObservableCreate.CreateEmitter<VodMovie>) emitter;
        // A disposed emitter receives nothing.
        if (!createEmitter.isDisposed()) {
            if (historyMovie != null) {
                createEmitter.onNext(historyMovie);
                createEmitter.onComplete();
            } else {
                // A missing entry is signalled as onError with a bare Throwable, so subscribers
                // must treat that error as "not found".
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
