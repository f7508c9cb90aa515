/*
 * Reloads the home screen's content area for a kind once the kind selection has settled. run first
 * checks that the same position is still selected and that the selection is old enough. For layout
 * type 4 it clears the movie grid. For other types it builds rows for the kind off the main thread
 * through RowLoader. If rows are already shown and a different kind was loaded last, the result
 * goes to SlideTransition for an animated swap; otherwise the grid is emptied and HomeLoadHandler
 * receives the rows. Either subscription is kept in the fragment's loadDisposable.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.db.datas.VodKind;

import java.util.concurrent.TimeUnit;

import livetv.LiveHelper;

public final class DelayedKindLoad implements Runnable {

    public final HomeExFragment host;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final boolean animate;

    public DelayedKindLoad(HomeExFragment host, int position, RecyclerView.ViewHolder holder, boolean animate) {
        this.host = host;
        this.position = position;
        this.holder = holder;
        this.animate = animate;
    }

    @Override
    public void run() {
        HomeExFragment home = host;
        int position = this.position;
        RecyclerView.ViewHolder holder = this.holder;
        boolean animate = this.animate;
        // Work happens only while lastSelectPos and the grid still point at this position and the
        // selection is at least 140 ms old; e.g. selected at t=1000 and run at t=1100 gives 100 <
        // 140, so nothing loads and quick scrolling skips intermediate kinds.
        if (home.lastSelectPos == position && System.currentTimeMillis() - home.lastSelectTime >= 140L && home.kindsGrid.getSelectedPosition() == position) {
            // A holder that was already handled is skipped unless animate forces the reload.
            if (home.kindSelectListener.lastHolder != holder || animate) {
                home.kindSelectListener.fastScroll = false;
                home.kindSelectListener.lastHolder = (androidx.leanback.widget.ItemBridgeAdapter.ViewHolder) holder;
                int cType = ((VodKind) home.kindSelectListener.home.kindAdapter.get(position)).getContentLayoutType();
                // Layout type 4 gets no movie rows: the background, mask text and top margin are
                // reset and the grid adapter is removed.
                if (4 == cType) {
                    HomeExFragment owner = home.kindSelectListener.home;
                    owner.cancelBgLoad();
                    owner.bgImageView.setVisibility(View.GONE);
                    owner.bgMaskText.setVisibility(View.GONE);
                    owner.setTopMargin(0);
                    owner.moviesGrid.setAdapter(null);
                    // refreshKinds runs only when LiveHelper.channelMap is non-null and has
                    // entries; otherwise the grid simply stays empty.
                    if (null != LiveHelper.channelMap && !LiveHelper.channelMap.isEmpty()) {
                        owner.refreshKinds(true, position);
                    }
                } else {
                    HomeExFragment owner = home.kindSelectListener.home;
                    VodKind entry = (VodKind) owner.kindAdapter.get(position);
                    owner.cancelBgLoad();
                    // The slide path needs both an adapter already on screen and a kind different
                    // from the last loaded one; the first load, or a reload of the same kind,
                    // takes the else branch.
                    if (null != owner.moviesGrid.getAdapter() && owner.lastSelectedKindPos != position) {
                        // slide horizontal to change rows.
                        io.reactivex.Observable rows = io.reactivex.Observable.create(new RowLoader(owner, entry, 0))
                                .delay(50L, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                        // The chain waits 50 ms, builds the rows on a new thread and delivers them
                        // on the main thread, where SlideTransition uses them to animate.
                        io.reactivex.internal.observers.LambdaObserver observer = new io.reactivex.internal.observers.LambdaObserver<>(new SlideTransition(owner, position), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
                        rows.subscribe(observer);
                        // Storing the observer gives the fragment a handle to dispose a load that
                        // is still pending.
                        owner.loadDisposable = observer;
                    } else {
                        // Only this path updates lastSelectedKindPos before loading; the slide
                        // path leaves it unchanged so SlideTransition can read it as the position
                        // being left.
                        owner.lastSelectedKindPos = position;
                        owner.cancelBgLoad();
                        // Removing the adapter first takes the old rows off screen while the new
                        // ones are built.
                        owner.moviesGrid.setAdapter(null);
                        io.reactivex.Observable rows = io.reactivex.Observable.create(new RowLoader(owner, entry, 1))
                                .delay(50L, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                        // HomeLoadHandler in mode 7 receives the finished row adapter on the main
                        // thread.
                        io.reactivex.internal.observers.LambdaObserver observer = new io.reactivex.internal.observers.LambdaObserver<>(new HomeLoadHandler(owner, 7), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
                        rows.subscribe(observer);
                        owner.loadDisposable = observer;
                    }
                }
            }
        }
    }
}
