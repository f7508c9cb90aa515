/*
 * Posted task that looks up a KindAdapter row by adapter position and gives it focus once the
 * RecyclerView has laid it out. The found holder, or null, is written into the shared ObjectRef so
 * the code that posted the task can see it.
 */
package app.live.ui2;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class HolderFocusRunnable implements Runnable {
    public final ObjectRef holder;
    public final KindAdapter adapter;
    public final int position;
    public HolderFocusRunnable(ObjectRef holder, KindAdapter adapter, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }
    @Override public void run() {
        ObjectRef selMVHolder = this.holder;
        KindAdapter adapter = this.adapter;
        int pos = this.position;
        BaseViewHolder viewHolder = (BaseViewHolder) adapter.recyclerView
            .findViewHolderForAdapterPosition(pos);
        // The reference is set even when the lookup returns null, which clears any earlier holder.
        selMVHolder.element = viewHolder;
        if (viewHolder != null) {
            // focusedPosition changes only when the row exists, so a failed lookup keeps the
            // previous value.
            adapter.focusedPosition = pos;
            if (viewHolder.itemView != null) {
                View view = viewHolder.itemView;
                view.requestFocus();
            }
        }
    }
}
