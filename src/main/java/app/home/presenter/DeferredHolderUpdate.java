/*
 * Runnable posted by the scrollTo methods of PagingPresenter and SpeedGridPresenter after they
 * call scrollToPosition. When it runs, it looks up the holder at the target adapter position and
 * posts one more task that rescales that item's title text. Mode 0 treats the holder as a
 * PagingHolder and calls bundUpdateScale; any other mode treats it as a SpeedHolder and calls
 * updateScale.
 */
package app.home.presenter;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class DeferredHolderUpdate implements Runnable {
	public final RecyclerView recyclerView;
	public final int position;
	// 0: paging item, otherwise: speed grid item
	public final int mode;

	public DeferredHolderUpdate(RecyclerView recyclerView, int position, int mode) {
		super();
		this.mode = mode;
		this.recyclerView = recyclerView;
		this.position = position;
	}

	@Override
	public final void run() {
		// The holder lookup happens only when this task runs, which is after the scroll request.
		// The rescale is then posted again, so it runs on a later pass of the view's message
		// queue.
		switch (mode) {
		case 0: {
			ItemBridgeAdapter.ViewHolder holder = (ItemBridgeAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
			Objects.toString(holder);
			// A null holder means the position has no laid-out view yet. In that case nothing is
			// rescaled and no retry is made.
			if (holder != null) {
				// The inner holder must really be a PagingHolder. A mode that does not match the
				// presenter of this RecyclerView throws ClassCastException here, and nothing
				// catches it.
				final PagingPresenter.PagingHolder viewHolder = (PagingPresenter.PagingHolder) holder.getViewHolder();
				Objects.toString(viewHolder);
				recyclerView.post(new Runnable() {
					@Override
					public void run() {
						viewHolder.bundUpdateScale();
					}
				});
			}
			break;
		}
		default: {
			ItemBridgeAdapter.ViewHolder holder = (ItemBridgeAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
			Objects.toString(holder);
			if (holder != null) {
				// For every mode except 0, the inner holder must be a SpeedHolder, or the cast
				// throws.
				final SpeedGridPresenter.SpeedHolder viewHolder = (SpeedGridPresenter.SpeedHolder) holder.getViewHolder();
				Objects.toString(viewHolder);
				recyclerView.post(new Runnable() {
					@Override
					public void run() {
						viewHolder.updateScale();
					}
				});
			}
			break;
		}
		}
	}
}
