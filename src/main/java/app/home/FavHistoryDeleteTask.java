/*
 * Removes one movie from the favorites (mode 2) or history (mode 1) table, then removes its row
 * from the host's list and moves every later row's recorded position down by one. Other modes skip
 * the database but still remove the row. The observable completes without emitting items.
 */
package app.home;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

public final class FavHistoryDeleteTask implements ObservableOnSubscribe<int[]> {

    public final FavHistoryFragment host;
    public final int mode;
    public final int position;
    public final VodMovie movie;

    @Override
    public final void subscribe(ObservableEmitter<int[]> emitter) {
        Objects.toString(movie);
        if (2 == mode) {
            VodTagDBMgr.Ins().deleteFavMovie(movie.getVodId());
        } else if (1 == mode) {
            VodTagDBMgr.Ins().deleteHistoryMovie(movie.getVodId());
        }
        // positions maps a video id to its adapter index; removing at position and shifting
        // indexes from position + 1 by -1 keeps the map matching the list.
        host.positions.remove(movie.getVodId());
        host.listAdapter.removeItems(position, 1);
        host.shiftPositions(position + 1, -1);
        ObservableEmitter createEmitter = (ObservableEmitter) emitter;
        if (!createEmitter.isDisposed()) {
            createEmitter.onComplete();
        }
    }

    public FavHistoryDeleteTask(FavHistoryFragment host, int mode, int position, VodMovie movie) {
        this.host = host;
        this.mode = mode;
        this.position = position;
        this.movie = movie;
    }
}
