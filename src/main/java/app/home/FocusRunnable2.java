/*
 * Runs deferred focus and indicator work for a MovieDetailsFragment, chosen by the mode given at
 * construction. Mode 0 gives focus back to a view stored in the option panel's tag, mode 1
 * reschedules itself as mode 2 after 100 ms on the paging grid, and any other mode refreshes the
 * "playing" indicators of the paging items. Instances are meant to be posted to a view's message
 * queue so they run after layout.
 */
package app.home;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import app.home.presenter.PagingPresenter;

import java.util.Objects;

public final class FocusRunnable2 implements Runnable {
    public final MovieDetailsFragment owner;
    public final int mode;

    public FocusRunnable2(MovieDetailsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:{
                // The tag is cleared after focusing, so the stored view gets focus only once per
                // stored value.
                View firstFocus = (View) this.owner.optionPanel.getTag();
                if (firstFocus != null) {
                    firstFocus.requestFocus();
                    this.owner.optionPanel.setTag(null);
                }
                return;
            }
            case 1:



                // The extra 100 ms delay gives the paging grid time to lay out its children before
                // the indicators are updated.
                this.owner.pagingGrid.postDelayed(new FocusRunnable2(this.owner, 2), 100L);

                return;
            default:{
                MovieDetailsFragment fragment = this.owner;
                PagingPresenter presenter = fragment.pagingHelper;
                HorizontalGridView grid = fragment.pagingGrid;


                // A null pagingHelper throws NullPointerException here, before any child is
                // touched.
                Objects.requireNonNull(presenter);
                if (grid != null && grid.getAdapter() instanceof ItemBridgeAdapter) {
                    // Only currently attached children are visited, so off-screen items keep
                    // whatever indicator state they had when they were bound.
                    for (int i = 0; i < grid.getChildCount(); i++) {
                        View child = grid.getChildAt(i);
                        RecyclerView.ViewHolder holder = grid.getChildViewHolder(child);
                        if (holder instanceof ItemBridgeAdapter.ViewHolder) {
                            Presenter.ViewHolder innerVH = ((ItemBridgeAdapter.ViewHolder) holder).getViewHolder();
                            if (innerVH instanceof PagingPresenter.PagingHolder) {
                                PagingPresenter.PagingHolder pagingHolder = (PagingPresenter.PagingHolder) innerVH;
                                Objects.requireNonNull(pagingHolder);
                                try {
                                    // The adapter position is read through the item view's parent
                                    // RecyclerView and compared with the presenter's
                                    // selectedPosition, so exactly the selected visible item shows
                                    // the indicator.
                                    int currentPosition = ((RecyclerView) pagingHolder.view.getParent()).getChildAdapterPosition(pagingHolder.view);
                                    boolean isSelected = currentPosition == presenter.selectedPosition;
                                    if (pagingHolder.playingIndicator != null)
                                        pagingHolder.playingIndicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);

                                } catch (Exception e) {

                                    // If the position cannot be read, for instance when the view
                                    // is detached or its parent is not a RecyclerView, the
                                    // indicator is hidden instead of left stale.
                                    if (pagingHolder.playingIndicator != null)
                                        pagingHolder.playingIndicator.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
