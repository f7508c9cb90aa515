/*
 * Shows channels as a RecyclerView list with a number and name per row, and marks the currently
 * playing channel with an icon in place of its number. The adapter creates one click, focus, key
 * and long-click listener and shares them across every row. Each listener forwards its event to
 * dispatchEvent, which finds the row's adapter position through the attached RecyclerView and
 * calls each registered OnAdapterItemListener. updateItems replaces the whole list, chooses a
 * position to select, and posts work to run after layout. requestFocusAt scrolls to a row that is
 * not laid out yet and retries later through a posted task.
 */
package app.live.ui2;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.MLog;
import com.rendara.utils.RecyclerViewAdapterItemEvent;
import com.rendara.utils.Utils;
import com.models.live.datas.Chal;
import com.timi.tv.s703.cr.R;
import actions.ChannelAction;
import app.live.listeners.DeferredViewTask;
import livetv.LiveHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public final class FavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds Chal objects; onBindViewHolder casts each element to Chal.
     */
    public ArrayList items;
    /**
     * Registered OnAdapterItemListener instances, in the order they were added, with no
     * duplicates.
     */
    public ArrayList listeners;
    public LiveEpgClickListener clickListener;
    public LiveEpgFocusListener focusListener;
    public LiveEpgKeyListener keyListener;
    public LiveEpgLongClickListener longClickListener;
    /**
     * Set in onAttachedToRecyclerView. dispatchEvent and updateItems dereference it without a null
     * check, so the adapter must be attached before it is used.
     */
    public RecyclerView recyclerView;
    /**
     * May be -1 when no target was given and the playing channel is not in the list;
     * getSelectedPosition clamps it to 0.
     */
    public int selectedPosition;

    public static final class LiveEpgClickListener implements View.OnClickListener {
        public FavAdapter adapter;

        public LiveEpgClickListener(FavAdapter adapter) {
            this.adapter = adapter;
        }

        public void onClick(View v) {
            MLog.d("FavAdapter", "onClick");
            if (adapter != null) {
                FavAdapter.dispatchEvent(adapter, RecyclerViewAdapterItemEvent.CLICK, v, null, -1);
            }
        }
    }

    public static final class LiveEpgKeyListener implements View.OnKeyListener {
        public FavAdapter adapter;

        public LiveEpgKeyListener(FavAdapter adapter) {
            this.adapter = adapter;
        }

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Action 0 is KeyEvent.ACTION_DOWN, so only key presses are forwarded and key releases
            // are ignored.
            if (adapter != null && event.getAction() == 0) {
                FavAdapter.dispatchEvent(adapter, RecyclerViewAdapterItemEvent.KEYCODE, v, event, keyCode);
            }
            // Returning false lets the view's default key handling, such as focus movement, still
            // run.
            return false;
        }
    }

    public static final class LiveEpgLongClickListener implements View.OnLongClickListener {
        public FavAdapter adapter;

        public LiveEpgLongClickListener(FavAdapter adapter) {
            this.adapter = adapter;
        }

        public boolean onLongClick(View v) {
            MLog.d("FavAdapter", "onLongClick " + v);
            if (adapter != null) {
                FavAdapter.dispatchEvent(adapter, RecyclerViewAdapterItemEvent.LONG_CLICK, v, null, -1);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    public static final class LiveEpgFocusListener implements View.OnFocusChangeListener {
        public FavAdapter adapter;

        public LiveEpgFocusListener(FavAdapter adapter) {
            this.adapter = adapter;
        }

        public void onFocusChange(View v, boolean hasFocus) {
            if (adapter != null) {
                ((ViewGroup) v).getChildAt(2).setSelected(hasFocus);
                if (hasFocus) {
                    // Only focus gain is reported; losing focus only clears the selected state.
                    FavAdapter.dispatchEvent(adapter, RecyclerViewAdapterItemEvent.SELECTED, v, null, -1);
                }
            }
        }
    }

    public static final class LiveEpgViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView numberText;
        public ImageView playingIcon;

        public LiveEpgViewHolder(View itemView) {
            super(itemView);
            this.playingIcon = (ImageView) itemView.findViewById(R.id.live_channel_playing);
            this.numberText = (TextView) itemView.findViewById(R.id.live_channel_num);
            this.nameText = (TextView) itemView.findViewById(R.id.live_channelName);
        }
    }

    /**
     * The row's position is looked up again for each listener, so a listener that changes the
     * adapter can shift the position the next listener sees. If the view is no longer attached as
     * a child, getChildAdapterPosition returns RecyclerView.NO_POSITION (-1).
     */
    public static void dispatchEvent(FavAdapter adapter, RecyclerViewAdapterItemEvent event, View view, KeyEvent keyEvent, int keyCode) {
        ArrayList arrayList = adapter.listeners;
        int size = arrayList == null ? 0 : arrayList.size();
        for (int i = 0; i < size; i++) {
            OnAdapterItemListener onAdapterItemListener = (OnAdapterItemListener) adapter.listeners.get(i);
            int childAdapterPosition = adapter.recyclerView.getChildAdapterPosition(view);
            switch (event) {
                case SELECTED: onAdapterItemListener.onItemSelected(view, childAdapterPosition); break;
                case CLICK: onAdapterItemListener.onItemClick(view, childAdapterPosition); break;
                case LONG_CLICK: onAdapterItemListener.onItemLongClick(view, childAdapterPosition); break;
                case KEYCODE: onAdapterItemListener.onItemKeyCode(view, keyCode, keyEvent, childAdapterPosition); break;
            }
        }
    }
    /**
     * Null listeners and repeated registrations are ignored, so each listener is called at most
     * once per event.
     */
    public void addAdapterItemListener(OnAdapterItemListener listener) {
        if (listener != null) {
            ArrayList arrayList = this.listeners;
            if (arrayList != null && !arrayList.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }
    public void delAdapterItemListener(OnAdapterItemListener listener) {
        if (listener != null) {
            ArrayList arrayList = this.listeners;
            if (arrayList != null) {
                if (arrayList.contains(listener)) {
                    this.listeners.remove(listener);
                }
            }
        }
    }
    /**
     * One instance of each listener is shared by every row; a listener finds its row through the
     * View passed to it, not through stored state.
     */
    public FavAdapter() {
        this.items = new ArrayList();
        this.listeners = new ArrayList();
        this.clickListener = new LiveEpgClickListener(this);
        this.focusListener = new LiveEpgFocusListener(this);
        this.keyListener = new LiveEpgKeyListener(this);
        this.longClickListener = new LiveEpgLongClickListener(this);
    }
    /**
     * Every bind reassigns the shared listeners, so a recycled view always reports to this
     * adapter.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveEpgViewHolder holder2 = (LiveEpgViewHolder) holder;
        Chal item = (Chal) this.items.get(position);
        holder2.numberText.setText(String.valueOf(item.getNumber()));
        holder2.nameText.setText(item.getShowName());
        holder2.itemView.setOnClickListener(this.clickListener);
        holder2.itemView.setOnFocusChangeListener(this.focusListener);
        holder2.itemView.setOnKeyListener(this.keyListener);
        holder2.itemView.setOnLongClickListener(this.longClickListener);
        // The playing state is read from the static LiveHelper.currentChal at bind time. A change
        // of channel appears only after the affected rows are bound again.
        Chal currentChal = LiveHelper.currentChal;
        if (currentChal == null || !currentChal.equals(item)) {
            // 8 is View.GONE and 0 is View.VISIBLE; a row that is not playing shows its number and
            // hides the icon.
            holder2.playingIcon.setVisibility(8);
            holder2.numberText.setVisibility(0);
            return;
        }
        holder2.playingIcon.setVisibility(0);
        holder2.numberText.setVisibility(8);
    }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveEpgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_epg_item, parent, false));
    }
    public int getItemCount() {
        ArrayList arrayList = this.items;
        return arrayList == null ? 0 : arrayList.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    /**
     * A targetIndex of 0 or more is used as the selection as given. A negative targetIndex means
     * "select the playing channel". For example, with targetIndex -1, the list [A, B, C] and B
     * playing, selectedPosition becomes 1. If B is not in the list, indexOf gives -1 and nothing
     * is posted.
     */
    public void updateItems(List<Chal> chals, int targetIndex) {
        int selectedPosition = targetIndex;
        int itemCount = getItemCount();
        this.items.clear();
        // The removal is reported with the old count, taken before clear, so that RecyclerView
        // drops every old row before the new range is inserted.
        notifyItemRangeRemoved(0, itemCount);
        this.items.addAll(chals);
        int newItemCount = getItemCount();
        if (targetIndex < 0 && newItemCount > 0 && LiveHelper.currentChal != null) {
            selectedPosition = this.items.indexOf(LiveHelper.currentChal);
        }
        this.selectedPosition = selectedPosition;
        notifyItemRangeInserted(0, newItemCount);
        if (this.selectedPosition >= 0) {
            // The task is posted so it runs after the RecyclerView has processed the inserted
            // range.
            this.recyclerView.post(new ChannelAction(this, 5));
        }
    }
    /**
     * If the row is already laid out, it is focused at once. Otherwise the list scrolls to it and
     * a DeferredViewTask for the same position is posted to run after the scroll's layout pass.
     * With no RecyclerView attached, the call does nothing.
     */
    public void requestFocusAt(int position) {
        RecyclerView.ViewHolder holder =
            this.recyclerView == null
                ? null
                : (LiveEpgViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            if (this.recyclerView != null) {
                this.recyclerView.scrollToPosition(position);
                this.recyclerView.post(new DeferredViewTask(this, position, 1));
                return;
            }
            return;
        }
        Utils.changeViewFocus(holder.itemView, true, true);
    }
    /**
     * Never returns a negative value; -1 becomes 0.
     */
    public final int getSelectedPosition() {
        return Math.max(this.selectedPosition, 0);
    }
}
