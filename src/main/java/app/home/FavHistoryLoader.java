/*
 * Fills the favourites/history grid of a FavHistoryFragment as an RxJava source: on subscribe it
 * queries the local VodTagDBMgr for history (type 1) or favourite (type 2) movies and wraps them
 * in a new ArrayObjectAdapter on the owner. It writes straight into the owner's shared state
 * (positions, tabType, columns, listAdapter and the presenter's description format) before
 * emitting the adapter once and completing.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.timi.tv.s703.cr.R;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import java.util.List;

public final class FavHistoryLoader implements io.reactivex.ObservableOnSubscribe<ArrayObjectAdapter> {
    public final int type;
    public final FavHistoryFragment owner;

    public FavHistoryLoader(FavHistoryFragment owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<ArrayObjectAdapter> emitter) {
        // A grid that already shows items for the same tab is left alone: the stream completes
        // without emitting, so the subscriber keeps the current adapter.
        if (this.owner.grid.getChildCount() > 0 && this.owner.tabType == this.type){
            emitter.onComplete();
            return;
        }

        this.owner.positions.clear();
        this.owner.tabType = this.type;
        List<VodMovie> dataSet = null;
        VodTagDBMgr mgr = VodTagDBMgr.Ins();
        // Any type other than 1 or 2 leaves dataSet null, which yields an empty adapter.
        switch (this.type) {
            case 1:

                dataSet = mgr.queryHistoryMovies();
                if (this.owner.movieAdapter != null)
                    this.owner.movieAdapter.descResId = R.string.fav_history_page_history_play_pos_fmt;
                break;
            case 2:

                dataSet = mgr.queryFavMovies();
                if (this.owner.movieAdapter != null)
                    this.owner.movieAdapter.descResId = R.string.fav_history_page_fav_play_pos_fmt;
                break;
        }

        int count = dataSet == null ? 0 : dataSet.size();

        // lastRow is the zero-based index of the last row in a 5-column grid, e.g. 12 items give
        // 12/5=2 with a remainder, so row 2; 10 items give 2-1=1.
        int lastRow = 0;
        if (count > 0)
            lastRow = count / 5 - (count % 5 == 0 ? 1 : 0);

        // columns ends up as the position of the first item in the last row: 12 items give 10, 10
        // items give 5, and an empty list gives 0.
        this.owner.columns = lastRow * 5;
        // The adapter is built and emitted only while the subscriber is still attached, so a
        // disposed load leaves listAdapter untouched.
        if (!emitter.isDisposed()) {
            this.owner.listAdapter = new ArrayObjectAdapter(this.owner.movieAdapter);
            if (dataSet != null)
                this.owner.listAdapter.addAll(0, dataSet);

            emitter.onNext(this.owner.listAdapter);
            emitter.onComplete();
        }
    }
}
