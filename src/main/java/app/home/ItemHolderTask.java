/*
 * Runnable that records the item view in MoviesFragment's second list that holds a given adapter
 * position, storing it as lastFocusedView. Kind 0 only reposts the work as kind 1 on secondList,
 * so the lookup runs after work already queued on the UI thread. Kind 1 does the lookup.
 */
package app.home;

import java.util.Objects;

public final class ItemHolderTask implements Runnable
{
    public final int kind;
    public final MoviesFragment owner;
    public final int position;

    public ItemHolderTask(MoviesFragment paramMoviesFragment, int paramInt1, int paramInt2)
    {
        this.kind = paramInt2;
        this.owner = paramMoviesFragment;
        this.position = paramInt1;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
        case 0:
            MoviesFragment localMoviesFragment1 = this.owner;
            int i = this.position;
            localMoviesFragment1.secondList.post(new ItemHolderTask(localMoviesFragment1, i, 1));
            return;
        default:
            MoviesFragment localMoviesFragment2 = this.owner;
            int j = this.position;
            // findViewHolderForAdapterPosition returns null when no view is bound for that
            // position, for example when it is off-screen; lastFocusedView then keeps its old
            // value.
            androidx.leanback.widget.ItemBridgeAdapter.ViewHolder localViewHolder = (androidx.leanback.widget.ItemBridgeAdapter.ViewHolder)localMoviesFragment2.secondList.findViewHolderForAdapterPosition(j);
            Objects.toString(localViewHolder);
            if (localViewHolder == null)
                return;
            // The leanback bridge holder wraps a presenter holder, and the item view stored below
            // is taken from that inner holder.
            androidx.leanback.widget.Presenter.ViewHolder localItemHolder = localViewHolder.getViewHolder();
            Objects.toString(localItemHolder);
            if (localItemHolder == null)
                return;
            localMoviesFragment2.lastFocusedView = localItemHolder.view;
            return;
        }
    }
}
