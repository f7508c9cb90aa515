/*
 * Saves a movie to history on subscription, then emits the saved record and completes. A deep copy
 * gets the current time and the history query key, keeps the remarks of any record already stored
 * under that key and vod id, and is inserted. The only constructor sets isAdd to true.
 */
package vod.userdata;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import util.DeepCopyUtil;

import vod.util.MovieScanConfig;

public final class HistoryMovieSaver implements ObservableOnSubscribe<VodMovie> {
    public final boolean isAdd;
    public final VodMovie movie;
    public final Context context;

    @Override
    public final void subscribe(ObservableEmitter<VodMovie> emitter) {
        VodTagDBMgr mgr = VodTagDBMgr.Ins();
        VodMovie hm = null;
        if (isAdd) {
            int vodId = movie.getVodId();
            String qk = (new MovieScanConfig()).getHistoryQuery(context);
            hm = (VodMovie) DeepCopyUtil.deepCopy(movie);
            hm.setInsertTs(System.currentTimeMillis());
            hm.setQueryKey(qk);
            // The old record is read before the insert so its remarks carry over to the new copy;
            // with no old record the copy keeps the movie's own remarks.
            VodMovie hmOldObj = mgr.queryHistoryMovie(qk, vodId);
            if (hmOldObj != null) {
                hm.setReMarks(hmOldObj.getReMarks());
            }
            mgr.insertHistoryMovie(hm);
        } else {
            mgr.deleteHistorySubs(movie.getVodId());
        }
        ObservableEmitter<VodMovie> ce = emitter;
        if (!ce.isDisposed()) {
            VodMovie newFm = !isAdd ? movie : hm;
            ce.onNext(newFm);
            ce.onComplete();
        }
    }

    public HistoryMovieSaver(VodMovie movie, Context context) {
        this.isAdd = true;
        this.movie = movie;
        this.context = context;
    }
}
