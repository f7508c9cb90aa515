/*
 * Leanback presenter for a grid of DetailsRvItem entries. Each item shows a title and a tick
 * image. Status 0 marks an item as played: it shows the tick and, when not focused, the played
 * text color and the tick drawable. Focus or any other status gives the default selector and the
 * selector drawable. The shared click, key and focus listeners forward events to every registered
 * OnAdapterItemListener. scrollTo pairs with DeferredHolderUpdate in mode 1 to fit the title size.
 * release cuts the listeners off from the presenter.
 */
package app.home.presenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import startup.AppConfig;

import com.datas.DetailsRvItem;
import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;

import java.util.ArrayList;

public final class SpeedGridPresenter extends Presenter {
    /**
     * Dispatches clicks with the adapter position found through the parent RecyclerView. Any
     * exception ends the dispatch without a trace.
     */
    public static final class SpeedClickListener implements View.OnClickListener {
        public SpeedGridPresenter presenter;
        public SpeedClickListener(SpeedGridPresenter presenter) {
            this.presenter = presenter;
        }
        @Override
        public void onClick(View view) {
            final SpeedGridPresenter presenter = this.presenter;
            if (null == presenter) {
                return;
            }
            try {
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                int position = recyclerView.getChildAdapterPosition(view);
                int size = presenter.listeners.size();
                for (int i = 0; i < size; i++) {
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemClick(view, position);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Key-down events are forwarded, but the result is always false, so no key is consumed here.
     */
    public static final class SpeedKeyListener implements View.OnKeyListener {
        public SpeedGridPresenter presenter;
        public SpeedKeyListener(SpeedGridPresenter presenter) {
            this.presenter = presenter;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            final SpeedGridPresenter presenter = this.presenter;
            if (null == presenter) {
                return false;
            }
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            try {
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int position = recyclerView.getChildAdapterPosition(v);

                int size = presenter.listeners.size();
                for (int i = 0; i < size; i++) {
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemKeyCode(v, keyCode, event, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Selection is reported only on focus gain, but the state is refreshed on both gain and loss.
     * Before the first bind the data tag is null. The getStatus call then throws, the exception is
     * swallowed, and the view is left unchanged.
     */
    public static final class SpeedFocusListener implements View.OnFocusChangeListener {
        public SpeedGridPresenter presenter;
        public SpeedFocusListener(SpeedGridPresenter presenter) {
            this.presenter = presenter;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final SpeedGridPresenter presenter = this.presenter;
            if (null == presenter) {
                return;
            }
            try {
                RecyclerView parent = (RecyclerView) v.getParent();
                int position = parent.getChildAdapterPosition(v);
                if (hasFocus) {
                    int size = presenter.listeners.size();
                    for (int i = 0; i < size; i++) {
                        OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                        listener.onItemSelected(v, position);
                    }
                }

                DetailsRvItem item = (DetailsRvItem) v.getTag(R.id.vh_data);
                SpeedHolder holder = (SpeedHolder) v.getTag();
                holder.updateState(item.getStatus(), hasFocus, presenter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The layout root must be a ViewGroup with the title TextView as child 0 and the tick
     * ImageView as child 1.
     */
    public static final class SpeedHolder extends Presenter.ViewHolder {
        public ViewGroup container;
        public TextView titleView;
        public ImageView tickView;
        public SpeedHolder(View view, SpeedGridPresenter presenter) {
            super(view);
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);
            
            container = (ViewGroup) view;
            titleView = (TextView) container.getChildAt(0);
            tickView = (ImageView) container.getChildAt(1);
        }

        /**
         * The played look appears only for status 0 without focus. For example, status 0 while
         * focused, or status 1 in any focus state, gets the default selector and
         * grid_item_src_selector.
         */
        public final void updateState(int status, boolean hasFocus, SpeedGridPresenter presenter) {
            if (status != 0 || hasFocus) {
                titleView.setTextColor(presenter.defaultTextColor);
                tickView.setImageResource(R.drawable.grid_item_src_selector);
            } else {
                titleView.setTextColor(presenter.playedTextColor);
                tickView.setImageResource(R.drawable.ic_tick);
            }
        }

        /**
         * The text size is 0.6 × the smaller measured side, clamped to 12–24 dp. For example, at
         * density 2 a 100×60 px item gives 60 × 0.6 = 36 px. That lies within 24–48 px, so 36 / 2
         * = 18 scaled pixels are set. An unmeasured item (0×0) gets the 12 minimum.
         */
        public final void updateScale() {
            // Needs the item attached to a parent, or this throws NullPointerException.
            View parent = (View) container.getParent();
            float density = parent.getResources().getDisplayMetrics().density;
            float maxTextSize = 24.0f * density;
            float minTextSize = 12.0f * density;
            
            int width = container.getMeasuredWidth();
            int height = container.getMeasuredHeight();
            float smallValue = height>width?width:height;

            float textSize = smallValue * 0.6f;
            if (textSize >= maxTextSize) {
                textSize = maxTextSize;
            } else if (textSize <= minTextSize) {
                textSize = minTextSize;
            }

            textSize /= density;
            titleView.setTextSize(textSize);
        }

    }

    public ArrayList listeners = new ArrayList();
    public LayoutInflater inflater;

    public SpeedClickListener clickListener;
    public SpeedKeyListener keyListener;
    public SpeedFocusListener focusListener;
    /**
     * Selector used for unplayed items and for any focused item.
     */
    public ColorStateList defaultTextColor;
    /**
     * Single color used in all view states, applied only to played items without focus.
     */
    public ColorStateList playedTextColor;

    public SpeedGridPresenter(Context context) {
        Resources res = context.getResources();
        inflater = LayoutInflater.from(context);

        clickListener = new SpeedClickListener(this);
        keyListener = new SpeedKeyListener(this);
        focusListener = new SpeedFocusListener(this);
        
        defaultTextColor = createTextFocusColor(context, AppConfig.CUR_STYLE);
        playedTextColor = ColorStateList.valueOf(res.getColor(R.color.movie_details_page_set_item_f_text_color));
    }

    /**
     * Returns the same selector resource whatever style string is given.
     */
    private static ColorStateList createTextFocusColor(Context context, String homeType) {
		final int focusedTextid = R.color.lean_vod_play_text_color_selector; // 选中
        return context.getColorStateList(focusedTextid);
    }

    /**
     * Null values and listeners already present by equals are not added.
     */
    public void addListener(OnAdapterItemListener listener) {
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes one equal entry. This throws after release, because the list is then null.
     */
    public void delListener(OnAdapterItemListener listener) {
        if (null != listener) {
            listeners.remove(listener);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.speed_grid_item, parent, false);
        SpeedHolder holder = new SpeedHolder(view, this);
        return holder;
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object data) {
        SpeedHolder holder = (SpeedHolder) viewHolder;

        DetailsRvItem item = (DetailsRvItem) data;
        View view = holder.view;
        // The item is tagged before updateState, so the focus listener reads this item's status
        // and not one from an earlier bind.
        view.setTag(R.id.vh_data, item);
        holder.titleView.setText(item.getKey());
        // The tick is visible only for status 0. For other statuses the drawable updateState sets
        // stays hidden.
        holder.tickView.setVisibility(item.getStatus()==0 ?  View.VISIBLE : View.GONE);

        // Passes the view's current focus, so a recycled view that already has focus keeps the
        // focused look after rebinding.
        holder.updateState(item.getStatus(), view.isFocused(), this);
    }

    /**
     * Mode 1 makes DeferredHolderUpdate treat the holder at position as a SpeedHolder and call
     * updateScale.
     */
    public final void scrollTo(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        recyclerView.post(new DeferredHolderUpdate(recyclerView, position, 1));
    }

    /**
     * Call once, when the presenter is finished. Afterwards the listener list is null, so
     * addListener, delListener and another release throw NullPointerException. Listeners still
     * attached to views hold a null presenter and return early. Views created after release get
     * null listeners.
     */
    public final void release() {
        listeners.clear();
        listeners = null;

        clickListener.presenter = null;
        clickListener = null;
        keyListener.presenter = null;
        keyListener = null;
        focusListener.presenter = null;
        focusListener = null;
    }

}
