/*
 * Runs one deferred view action chosen by kind, and the target's type depends on that kind. For
 * kind 0 the target is a View whose visibility is set from position. For kind 1 it is a
 * FavAdapter, and the row holder at position gets focus. For kind 2 it is an EpgCallback, and its
 * page's list is scrolled to position. For any other kind it is a HorizontalGridView, and the
 * holder at position is handed to a further posted task.
 */
package app.live.listeners;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.utils.Utils;
import com.models.playback.PlaybackPage;

import app.live.ui2.FavAdapter;
import app.home.presenter.KindAdapter;
import tasks.ObjRunnable;

public final class DeferredViewTask implements Runnable {
    public final Object target;
    public final int position;
    public final int kind;

    public DeferredViewTask(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((View)target).setVisibility(position);
                break;
            case 1:
                FavAdapter.LiveEpgViewHolder itemHolder = null;
                RecyclerView recyclerView = ((FavAdapter)target).recyclerView;
                // Both null checks matter. The adapter may not be attached to a RecyclerView yet,
                // and findViewHolderForAdapterPosition returns null when that position is not laid
                // out. In either case the focus call is skipped.
                if (recyclerView != null) {
                    itemHolder =  (FavAdapter.LiveEpgViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                }
                if (itemHolder != null) {
                    Utils.changeViewFocus(itemHolder.itemView, true, true);
                }
                break;
            case 2:
                PlaybackPage.EpgCallback handler = (PlaybackPage.EpgCallback)target;
                PlaybackPage.getListView(handler.page).setSelection(position);
                break;
            default:
                HorizontalGridView grid  = (HorizontalGridView)target;
                KindAdapter.KindViewHolder holder = null;
                // A leanback grid wraps the presenter holder, so the KindViewHolder is read from
                // getViewHolder().
                ItemBridgeAdapter.ViewHolder gridViewHolder = (ItemBridgeAdapter.ViewHolder)grid.findViewHolderForAdapterPosition(position);
                if (gridViewHolder != null) {
                    holder = (KindAdapter.KindViewHolder)gridViewHolder.getViewHolder();
                }
                if (holder != null) {
                    grid.post(new ObjRunnable(holder, 10));
                }
                break;
        }
    }
}
