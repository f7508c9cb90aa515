package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.db.datas.VodKind;

import java.util.concurrent.TimeUnit;

import livetv.LiveHelper;

/**
 * Debounced kind selection: the row work runs only if the same position is still selected and at
 * least 140 ms have passed since the last selection.
 */
public final class DelayedKindLoad implements Runnable {

    public final HomeExFragment host;
    public final int position;
    public final RecyclerView.b0_2 holder;
    public final boolean animate;

    public DelayedKindLoad(HomeExFragment host, int position, RecyclerView.b0_2 holder, boolean animate) {
        this.host = host;
        this.position = position;
        this.holder = holder;
        this.animate = animate;
    }

    @Override
    public void run() {
        HomeExFragment home = host;
        int position = this.position;
        RecyclerView.b0_2 holder = this.holder;
        boolean animate = this.animate;
        if (home.lastSelectPos == position && System.currentTimeMillis() - home.lastSelectTime >= 140L && home.kindsGrid.getSelectedPosition() == position) {
            // It skips a repeat for the same holder unless animate forces it.
            if (home.kindSelectListener.lastHolder != holder || animate) {
                home.kindSelectListener.fastScroll = false;
                home.kindSelectListener.lastHolder = (androidx.leanback.widget.r_2.c_2) holder;
                int cType = ((VodKind) home.kindSelectListener.fragment.kindAdapter.a(position)).getContentLayoutType();
                // Layout type 4 clears the background and movie rows and only refreshes kinds when
                // the live channel map has entries.
                if (4 == cType) {
                    HomeExFragment owner = home.kindSelectListener.fragment;
                    owner.cancelBgLoad();
                    owner.bgImageView.setVisibility(View.GONE);
                    owner.bgMaskText.setVisibility(View.GONE);
                    owner.setTopMargin(0);
                    owner.moviesGrid.setAdapter(null);
                    if (null != LiveHelper.channelMap && !LiveHelper.channelMap.isEmpty()) {
                        owner.refreshKinds(true, position);
                    }
                } else {
                    HomeExFragment owner = home.kindSelectListener.fragment;
                    VodKind entry = (VodKind) owner.kindAdapter.a(position);
                    owner.cancelBgLoad();
                    // With rows already shown and a different kind chosen, the new rows load into
                    // the secondary grid and slide in; otherwise the grid is cleared and loaded
                    // directly.
                    if (null != owner.moviesGrid.getAdapter() && owner.lastSelectedKindPos != position) {
                        // slide horizontal to change rows.
                        p6.b_2 rows = new w6.b_2<>(new RowLoader(owner, entry, 0))
                                .h(50L, TimeUnit.MILLISECONDS)
                                .r(c7.a_2.c)
                                .l(o6.b_2.a());
                        v6.d_2 observer = new v6.d_2<>(new SlideTransition(owner, position), u6.a_2.e, u6.a_2.c);
                        rows.d(observer);
                        // Keeping the observer lets a later selection dispose of this load.
                        owner.loadDisposable = observer;
                    } else {
                        owner.lastSelectedKindPos = position;
                        owner.cancelBgLoad();
                        owner.moviesGrid.setAdapter(null);
                        p6.b_2 rows = new w6.b_2<>(new RowLoader(owner, entry, 1))
                                .h(50L, TimeUnit.MILLISECONDS)
                                .r(c7.a_2.c)
                                .l(o6.b_2.a());
                        v6.d_2 observer = new v6.d_2<>(new HomeLoadHandler(owner, 7), u6.a_2.e, u6.a_2.c);
                        rows.d(observer);
                        owner.loadDisposable = observer;
                    }
                }
            }
        }
    }
}
