package runnables;

import androidx.recyclerview.widget.RecyclerView;

import com.models.live.LivePage;

import app.live.ui2.RecomAdapter;

/**
 * Scrolls a live list after its rows were laid out: kind 6 brings the recommend popup's selected
 * row into view and focuses it, kind 3 brings the live page's EPG day list to its first row.
 */
public final class ScrollRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ScrollRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 6, 3 included, takes the default branch and needs a
        // LivePage.UiHandler target.
        switch (kind) {
            case 6: {
                RecomAdapter adapter = (RecomAdapter) target;
                RecyclerView list = adapter.recyclerView;
                if (list != null) {
                    // Scrolling first gives the selected row a chance to be bound. If its holder
                    // is still null afterwards, focus is simply not moved.
                    list.scrollToPosition(adapter.selectedPosition);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(adapter.selectedPosition);
                    if (holder != null) {
                        holder.itemView.requestFocus();
                    }
                }
                break;
            }
            default: {
                LivePage page = ((LivePage.UiHandler) target).page;
                // A null page means there is nothing left to scroll.
                if (page != null) {
                    LivePage.getListLayoutBinding(page).foldEpgList.scrollToPosition(0);
                }
                break;
            }
        }
    }
}
