/*
 * A lazily created singleton over VodTagHelper. release does nothing, scanVODTagDetail defers to
 * the parent, scanMovies moves the parent's scan onto the io scheduler, and
 * createHistoryObservable wraps a HistoryMovieSaver in an Observable.
 */
package vod.userdata;

import android.content.Context;

import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.VodTagHelper;

import io.reactivex.Observable;

import app.session.SessionManager;

import io.reactivex.schedulers.Schedulers;

import vod.util.MovieScanConfig;

import java.util.List;

public final class MovieTagHelper extends VodTagHelper {
    public static MovieTagHelper instance;
    /**
     * The second check inside the class lock stops two racing first callers from both constructing
     * an instance.
     */
    public static MovieTagHelper getInstance() {
        if (instance == null) {
            synchronized (MovieTagHelper.class) {
                if (instance == null) {
                    instance = new MovieTagHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public final void release() {
    }

    @Override
    public final Observable<VODDetail> scanVODTagDetail(SessionManager sessionman, Context context, VodMovie vod, MovieScanConfig scanConf) {
        return super.scanVODTagDetail(sessionman, context, vod, scanConf);
    }

    @Override
    public final Observable<List<VodMovie>> scanMovies(SessionManager sessionman, Context ctx, MovieScanConfig scanConf) {
        // subscribeOn runs the parent's scan on an io thread whichever thread subscribes.
        return super.scanMovies(sessionman, ctx, scanConf).subscribeOn(Schedulers.io());
    }

    /**
     * Nothing is saved until subscription, and each subscription saves again with a new timestamp.
     */
    public final Observable createHistoryObservable(Context context, VodMovie movie) {
        HistoryMovieSaver hms = new HistoryMovieSaver(movie, context);
        return Observable.create(hms);
    }
}
