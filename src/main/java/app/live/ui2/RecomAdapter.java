/*
 * Shows recommended channels as a RecyclerView list of title rows. Every row shares one click,
 * focus, key and long-click listener. Each listener forwards its event to dispatchEvent, which
 * gets the row's adapter position from the attached RecyclerView and calls each registered
 * OnAdapterItemListener. Unlike the favourites list, rows carry only a title and no playing-state
 * marker.
 */
package app.live.ui2;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.MLog;
import com.rendara.utils.RecyclerViewAdapterItemEvent;
import com.models.live.datas.Chal;
import com.timi.tv.s703.cr.R;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class RecomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int initialIndex = 0;
    /**
     * Holds Chal objects; onBindViewHolder casts each element to Chal and shows its display name.
     */
    public ArrayList items;
    public ArrayList listeners;
    public RecomClickListener clickListener;
    public RecomFocusListener focusListener;
    public RecomKeyListener keyListener;
    public RecomLongClickListener longClickListener;
    /**
     * Set in onAttachedToRecyclerView. dispatchEvent reads it without a null check, so events must
     * come only from rows of an attached list.
     */
    public RecyclerView recyclerView;

    public static final class RecomClickListener implements View.OnClickListener {
        public RecomAdapter adapter;

        public RecomClickListener(RecomAdapter adapter) {
            this.adapter = adapter;
        }

        public void onClick(View v) {
            MLog.d("q", "onClick");
            if (adapter != null) {
                RecomAdapter.dispatchEvent(adapter, RecyclerViewAdapterItemEvent.CLICK, v, null, -1);
            }
        }
    }

    public static final class RecomKeyListener implements View.OnKeyListener {
        public RecomAdapter adapter;

        public RecomKeyListener(RecomAdapter adapter) {
            this.adapter = adapter;
        }

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Action 0 is KeyEvent.ACTION_DOWN, so only presses reach the listeners.
            if (adapter != null && event.getAction() == 0) {
                RecomAdapter.dispatchEvent(adapter, RecyclerViewAdapterItemEvent.KEYCODE, v, event, keyCode);
            }
            // Returning false leaves the key to the view's normal handling, such as moving focus.
            return false;
        }
    }

    public static final class RecomLongClickListener implements View.OnLongClickListener {
        public RecomAdapter adapter;

        public RecomLongClickListener(RecomAdapter adapter) {
            this.adapter = adapter;
        }

        public boolean onLongClick(View v) {
            MLog.d("q", "onLongClick " + v);
            if (adapter != null) {
                RecomAdapter.dispatchEvent(adapter, RecyclerViewAdapterItemEvent.LONG_CLICK, v, null, -1);
            }
            // Returning true consumes the long press, so no click event follows it.
            return true;
        }
    }

    public static final class RecomFocusListener implements View.OnFocusChangeListener {
        public RecomAdapter adapter;

        public RecomFocusListener(RecomAdapter adapter) {
            this.adapter = adapter;
        }

        public void onFocusChange(View v, boolean hasFocus) {
            if (adapter != null) {
                ((ViewGroup) v).getChildAt(0).setSelected(hasFocus);
                if (hasFocus) {
                    RecomAdapter.dispatchEvent(adapter, RecyclerViewAdapterItemEvent.SELECTED, v, null, -1);
                }
            }
        }
    }

    public static final class RecomViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public RecomViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.recom_item_textv);
        }
    }

    /**
     * The position is fetched for each listener in turn, so a listener that changes the list can
     * change what later listeners receive. A detached view yields RecyclerView.NO_POSITION (-1).
     */
    public static void dispatchEvent(RecomAdapter adapter, RecyclerViewAdapterItemEvent event, View view, KeyEvent keyEvent, int keyCode) {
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
     * Null and already-registered listeners are skipped, so an event reaches each listener at most
     * once.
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
                // ArrayList.remove leaves the list unchanged when the listener is absent, so no
                // contains check is needed here.
                arrayList.remove(listener);
            }
        }
    }
    /**
     * The four listeners are created once and shared by every row; the row is identified from the
     * View each callback receives.
     */
    public RecomAdapter() {
        this.items = new ArrayList();
        this.listeners = new ArrayList();
        this.clickListener = new RecomClickListener(this);
        this.focusListener = new RecomFocusListener(this);
        this.keyListener = new RecomKeyListener(this);
        this.longClickListener = new RecomLongClickListener(this);
    }

    public int selectedPosition;
    /**
     * The shared listeners are set again on every bind, so a recycled view keeps reporting to this
     * adapter.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecomViewHolder holder2 = (RecomViewHolder) holder;
        holder2.titleText.setText(((Chal) this.items.get(position)).getShowName());
        holder2.itemView.setOnClickListener(this.clickListener);
        holder2.itemView.setOnFocusChangeListener(this.focusListener);
        holder2.itemView.setOnKeyListener(this.keyListener);
        holder2.itemView.setOnLongClickListener(this.longClickListener);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recom_item, parent, false));
    }
    public int getItemCount() {
        ArrayList arrayList = this.items;
        return arrayList == null ? 0 : arrayList.size();
    }
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
