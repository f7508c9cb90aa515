/*
 * Applies a detail page's result bundle to a favorites (mode 2) or history (mode 1) list without
 * reloading it. The mode picks the query key and bundle keys, and only runs when the bundle
 * carries that mode's flag. An existing row for the movie is removed and, if the flag says added,
 * the movie is put back at the top, keeping the host's id-to-position map aligned. The observable
 * only completes.
 */
package app.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.prinolix.db.datas.VodMovie;

import vod.util.MovieScanConfig;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

public final class HistoryFavAddTask implements ObservableOnSubscribe<int[]> {

    public final FavHistoryFragment host;
    public final int mode;
    public final Bundle args;

    @Override
    public final void subscribe(ObservableEmitter<int[]> emitter) {
        String key = null;
        int pos = -1;
        String key_bundle = null;
        String key_movie = null;
        // A missing flag leaves key_movie null, so the check below completes at once without
        // touching the list.
        if (2 == mode) {
            if (args.containsKey("KEY_FAV_ADD_DEL")) {
                key = new MovieScanConfig().getFavoriteQuery(host.getContext());
                key_bundle = "KEY_FAV_MOVIE";
                key_movie = "KEY_FAV_ADD_DEL";
            }
        } else if (1 == mode) {
            if (args.containsKey("KEY_HISTORY_ADD_DEL")) {
                key = new MovieScanConfig().getHistoryQuery(host.getContext());
                key_bundle = "KEY_HISTORY_MOVIE";
                key_movie = "KEY_HISTORY_ADD_DEL";
            }
        }
        ObservableEmitter createEmitter = (ObservableEmitter) emitter;
        if (TextUtils.isEmpty(key_movie)) {
            if (!createEmitter.isDisposed()) {
                createEmitter.onComplete();
            }
            return;
        }
        VodMovie detail = args.getParcelable(key_bundle);
        boolean isAdd = args.getBoolean(key_movie);
        // A missing movie maps to id -1, which is looked up like any other id.
        int movieId = (detail == null) ? -1 : detail.getVodId();
        if (host.positions.containsKey(movieId)) {
            pos = host.positions.get(movieId);
        }
        Objects.toString(detail);
        // Removing any existing row first keeps a re-added movie from appearing twice and keeps
        // later positions correct.
        if (pos >= 0) {
            host.positions.remove(movieId);
            host.listAdapter.removeItems(pos, 1);
            host.shiftPositions(pos + 1, -1);
        }
        // Inserts at the top, shifts every stored position up by one, then records 0; putting the
        // entry before the shift would move it to 1.
        if (isAdd && detail != null) {
            // The movie is tagged with the list's query key before it is shown.
            detail.setQueryKey(key);
            ArrayObjectAdapter listAdapter = host.listAdapter;
            listAdapter.add(0, detail);
            host.shiftPositions(0, 1);
            host.positions.put(movieId, 0);
        }
        if (!createEmitter.isDisposed()) {
            createEmitter.onComplete();
        }
    }

    public HistoryFavAddTask(FavHistoryFragment host, int mode, Bundle args) {
        this.host = host;
        this.mode = mode;
        this.args = args;
    }

}
