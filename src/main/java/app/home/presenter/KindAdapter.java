/*
 * Renders a row of VOD category labels and tracks one highlighted label: it is drawn in
 * selectedColor, while every other label uses unselectedColor. Each KindViewHolder wraps a
 * TextView root and gets the adapter's shared click, key and focus listeners, which forward events
 * to registered OnAdapterItemListener callbacks. setKindFocused drives the highlight: a D-pad down
 * press on a label highlights it and stores its holder in selectedHolder, while D-pad up, or any
 * label gaining focus, clears it. scrollThenFocus scrolls a HorizontalGridView to a position and
 * posts a DeferredViewTask for that position.
 */
package app.home.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.live.listeners.DeferredViewTask;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;

public final class KindAdapter extends Presenter {

    /**
     * The currently highlighted holder, or null. setKindFocused recolors the holder stored here
     * and replaces or clears this reference.
     */
    public KindViewHolder selectedHolder;
    public LayoutInflater inflater;

    public KindClickListener clickListener;
    public KindKeyListener keyListener;
    public KindFocusListener focusListener;
    public ArrayList<OnAdapterItemListener> listeners;

    /**
     * selectedColor comes from a color resource; unselectedColor is a fixed opaque ARGB constant
     * set in the constructor.
     */
    public int selectedColor, unselectedColor;

    public KindAdapter(Context context) {
        super();
        listeners = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        clickListener = new KindClickListener(this);
        keyListener = new KindKeyListener(this);
        focusListener = new KindFocusListener(this);
        Resources resources = context.getResources();
        selectedColor = resources.getColor(R.color.home_ex_kind_item_f_text_color);
        unselectedColor = 0xFFFFFFFF;
    }

    public void addListener(OnAdapterItemListener listener) {
        // Null listeners and ones already registered (compared by equals) are ignored, so each
        // callback fires once per event.
        if (listener != null && (listeners != null
                && !listeners.contains(listener))) {
            listeners.add(listener);
        }
    }

    public void delListener(OnAdapterItemListener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_page_ex_kind_item, parent, false);
        return new KindViewHolder(view, this);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        KindViewHolder holder = (KindViewHolder) viewHolder;
        VodKind item = (VodKind) obj;
        // The tag holds the kind's isRefreshBg flag as a Boolean, so a callback that receives only
        // the View can read it.
        holder.textView.setText(item.getUiName());
        holder.view.setTag(item.isRefreshBg());
        // Reapplies the holder's own selected flag, because a recycled holder keeps its last flag;
        // the text color is thereby kept in line with that flag after every bind.
        holder.updateTextColor(holder.selected, this);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * With focused true, the holder at position must already be laid out. If it is not,
     * findViewHolderForAdapterPosition returns null and the next line throws. A previously stored
     * holder is not recolored here; only the reference is replaced. With false, position is
     * ignored and only the stored holder is reset and cleared.
     */
    public final void setKindFocused(boolean focused, RecyclerView recyclerView, int position) {
        if (focused) {
            // The cast requires the grid to use an ItemBridgeAdapter, whose holders wrap this
            // presenter's KindViewHolder.
            ItemBridgeAdapter.ViewHolder holder =  (ItemBridgeAdapter.ViewHolder)recyclerView.findViewHolderForAdapterPosition(position);
            KindViewHolder viewHolder = (KindViewHolder) holder.getViewHolder();
            selectedHolder = viewHolder;
            selectedHolder.updateTextColor(true, this);
        } else {
            if (selectedHolder != null) {
                selectedHolder.updateTextColor(false, this);
                selectedHolder = null;
            }
        }
    }

    public final void scrollThenFocus(HorizontalGridView gridView, int position) {
        // A negative position is ignored, so nothing is scrolled or posted.
        if (position < 0) {
            return;
        }
        gridView.scrollToPosition(position);
        // The task is posted rather than run directly, so it runs on a later main-thread pass
        // after the scroll request.
        gridView.post(new DeferredViewTask(gridView, position, 3));
    }

    public static final class KindViewHolder extends Presenter.ViewHolder {

        public boolean selected;
        public TextView textView;

        public KindViewHolder(View itemView, KindAdapter adapter) {
            super(itemView);
            // The inflated root itself must be the TextView, with no wrapper layout around it.
            textView = ( TextView) itemView;
            itemView.setOnClickListener(adapter.clickListener);
            itemView.setOnKeyListener(adapter.keyListener);
            itemView.setOnFocusChangeListener(adapter.focusListener);
        }

        /**
         * Stores the flag as well as recoloring, so onBindViewHolder can restore the same state
         * after recycling.
         */
        public final void updateTextColor(boolean selected, KindAdapter adapter) {
            this.selected = selected;
            int color = selected ? adapter.selectedColor : adapter.unselectedColor;
            textView.setTextColor(color);
        }
    }

    public static final class KindClickListener implements View.OnClickListener {

        public KindAdapter adapter;

        public KindClickListener(KindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View item) {
            if (adapter == null) {
                return;
            }
            try {
                ArrayList<OnAdapterItemListener> listeners = adapter.listeners;
                int size = listeners.size();

                // Same forwarding as the other listeners: the position comes from the RecyclerView
                // parent, and any exception is swallowed, skipping later listeners.
                RecyclerView parent = (RecyclerView) item.getParent();
                int position = parent.getChildAdapterPosition(item);
                for (int i = 0; i < size; i++) {
                    OnAdapterItemListener listener = listeners.get(i);
                    listener.onItemClick(item, position);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static final class KindKeyListener implements View.OnKeyListener {

        public KindAdapter adapter;

        public KindKeyListener(KindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onKey(View item, int keyCode, KeyEvent event) {
            if (adapter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    RecyclerView recyclerView = (RecyclerView) item.getParent();
                    int position = recyclerView.getChildAdapterPosition(item);
                    // Example: pressing down on label 2 colors it with selectedColor and stores
                    // its holder. Since false is returned, focus then leaves the row with label 2
                    // still highlighted. Pressing up clears the highlight before focus moves.
                    // Listeners hear about every key-down after this update.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            adapter.setKindFocused(false, (RecyclerView) item.getParent(), position);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            adapter.setKindFocused(true, (RecyclerView) item.getParent(), position);
                            break;
                        default:
                            break;
                    }
                    ArrayList<OnAdapterItemListener> listeners = adapter.listeners;
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        OnAdapterItemListener listener = listeners.get(i);
                        listener.onItemKeyCode(item, keyCode, event, position);
                    }
                } catch (Exception ignored) {
                }
            }
            // Unconsumed, so default focus navigation still follows the highlight change.
            return false;
        }
    }

    public static final class KindFocusListener implements View.OnFocusChangeListener {
        public KindAdapter adapter;
        public KindFocusListener(KindAdapter adapter) {
            this.adapter = adapter;
        }
        @Override
        public final void onFocusChange(View item, boolean focused) {
            if(adapter == null) {
                return;
            }
            try {
                // Whenever any label gains focus, the stored highlight is cleared; position is
                // unused on that path. So on returning to the row every label shows
                // unselectedColor until the next down press.
                if(focused) {
                    RecyclerView recyclerView = (RecyclerView) item.getParent();
                    int position = recyclerView.getChildAdapterPosition(item);
                    adapter.setKindFocused(false, (RecyclerView) item.getParent(), position);
                }
            }catch(Exception ignored){}
        }
    }
}
