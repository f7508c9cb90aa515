/*
 * Moves focus to an episode item in a VerticalGridView in two posted steps. Action 0 scrolls to
 * the position and posts a copy of itself with action 1. Any other action looks up the laid-out
 * holder at that position and requests focus on its view. Splitting the steps gives the grid a
 * main-thread pass to lay out the target before it is looked up.
 */
package app.home.presenter;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class ScrollFocusTask implements Runnable {

    public final VerticalGridView gridView;
    public final int position;
    public final int action;

    public ScrollFocusTask(VerticalGridView gridView, int position, int action) {
        this.action = action;
        this.gridView = gridView;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                    // 先滚动到目标位置，下一帧再请求焦点
                    VerticalGridView gridView = this.gridView;
                    int position = this.position;
                    gridView.scrollToPosition(position);
                    gridView.post(new ScrollFocusTask(gridView, position, 1));
                }
                break;
            default: {
                    VerticalGridView gridView = this.gridView;
                    RecyclerView.ViewHolder viewHolder = gridView.findViewHolderForAdapterPosition(position);
                    // If the item is still not laid out, the holder is null and nothing happens.
                    // Only holders that wrap an EpisodeAdapter.EpisodeViewHolder receive focus.
                    if(viewHolder instanceof ItemBridgeAdapter.ViewHolder) {
                        ItemBridgeAdapter.ViewHolder p = (ItemBridgeAdapter.ViewHolder) viewHolder;
                        Presenter.ViewHolder bch = p.getViewHolder();
                        if(bch instanceof EpisodeAdapter.EpisodeViewHolder) {
                            EpisodeAdapter.EpisodeViewHolder holder = (EpisodeAdapter.EpisodeViewHolder) bch;
                            Objects.requireNonNull(holder);
                            holder.view.requestFocus();
                        }
                    }
                }
                break;
        }
    }
}
