/*
 * Runs from the RecyclerView's message queue after WeekAdapter's scrollToPosition, so the layout
 * pass has had a chance to create the row before the lookup is repeated. The holder it finds is
 * stored in the adapter's shared focusedHolder field, replacing whatever holder that field held
 * before.
 */
package playback;

import androidx.recyclerview.widget.RecyclerView;

import util.DeepCopyUtil;

/**
 * 当 findViewHolderForAdapterPosition() 返回 null 时，在滚动之后再次查找该项，并按 mode 激活(0)或选中(其它)它。
 */
public final class ItemSelectRunnable implements Runnable
{

    public final WeekAdapter adapter;
    public final int position;
    public final int mode;

    public ItemSelectRunnable(WeekAdapter adapter, int position, int mode)
    {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run()
    {
        if (mode == 0)
        {
            if (adapter.recyclerView != null)
            {
                // If the row is still not laid out, this sets focusedHolder to null and nothing is
                // activated.
                adapter.focusedHolder = (WeekAdapter.WeekHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position);
            }
            if (adapter.focusedHolder != null)
            {
                adapter.focusedHolder.itemView.setActivated(true);
            }
        }
        else
        {
            if (adapter.recyclerView != null)
            {
                adapter.focusedHolder = (WeekAdapter.WeekHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position);
            }

            if (adapter.focusedHolder != null)
            {
                adapter.focusedHolder.itemView.setSelected(true);
                // Applies the same selected styling as the direct path in WeekAdapter.selectItem.
                DeepCopyUtil.setSelectedStyle(adapter.focusedHolder.itemView, true);
            }
        }
    }
}
