/*
 * Leanback presenter for page labels given as plain strings. One shared click, key and focus
 * listener is attached to each item view and forwards events, with the view's adapter position, to
 * every registered OnAdapterItemListener. A playing indicator is shown only on the item whose
 * adapter position equals selectedPosition. scrollTo scrolls to a position and then posts a
 * DeferredHolderUpdate in mode 0, which sizes that item's text to fit its measured box.
 */
package app.home.presenter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;

import java.util.ArrayList;

public final class PagingPresenter extends Presenter {
    /**
     * Position is taken from the parent RecyclerView at click time. A failed cast or a throwing
     * listener ends the dispatch silently.
     */
    public static final class PagingClickListener implements View.OnClickListener {
        public PagingPresenter presenter;
        public PagingClickListener(PagingPresenter presenter) {
            this.presenter = presenter;
        }
        @Override
        public void onClick(View view) {
            final PagingPresenter presenter = this.presenter;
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
     * Forwards key-down events but always returns false, so listeners are told about keys but can
     * never consume them.
     */
    public static final class PagingKeyListener implements View.OnKeyListener {
        public PagingPresenter presenter;
        public PagingKeyListener(PagingPresenter presenter) {
            this.presenter = presenter;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            final PagingPresenter presenter = this.presenter;
            if (null == presenter) {
                return false;
            }
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            try {
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int position = recyclerView.getChildAdapterPosition(v);

                // An exception from a listener is printed and stops the loop; the remaining
                // listeners are skipped.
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
     * Reports selection only when focus is gained; losing focus does nothing here.
     */
    public static final class PagingFocusListener implements View.OnFocusChangeListener {
        public PagingPresenter presenter;
        public PagingFocusListener(PagingPresenter presenter) {
            this.presenter = presenter;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final PagingPresenter presenter = this.presenter;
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
            } catch (Exception e) {
            }
        }
    }

    /**
     * The layout root must be a ViewGroup whose first child is the title TextView. The
     * playing_indicator view is optional; when it is absent the field is null and indicator
     * updates skip it.
     */
    public static final class PagingHolder extends Presenter.ViewHolder {
        public ViewGroup container;
        public TextView titleView;
        public View playingIndicator;
        public PagingHolder(View view, PagingPresenter presenter) {
            super(view);
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);
            
            container = (ViewGroup) view;
            titleView = (TextView) container.getChildAt(0);
            playingIndicator = container.findViewById(R.id.playing_indicator);
        }

        /**
         * The text size is 0.8 × the smaller side of the measured item, clamped to 8–16 dp. For
         * example, at density 2 a 100×30 px item gives 30 × 0.8 = 24 px. That lies within 16–32
         * px, so 24 / 2 = 12 is passed to setTextSize, which takes scaled pixels.
         */
        public final void bundUpdateScale() {
            // The container must be attached, or getParent is null and this throws.
            // DeferredHolderUpdate only calls it for holders found in a RecyclerView.
            View parent = (View) container.getParent();
            float density = parent.getResources().getDisplayMetrics().density;
            float maxTextSize = 16.0f * density;
            float minTextSize = 8.0f * density;
            
            // Measured sizes are 0 before the first measure pass. The size then clamps to the 8 dp
            // minimum.
            int width = container.getMeasuredWidth();
            int height = container.getMeasuredHeight();
            float smallValue = height>width?width:height;

            float textSize = smallValue * 0.8f;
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
    /**
     * Adapter position of the item marked as playing. This class only reads it, starting from -1.
     * Changing it does not refresh views already shown; each one updates on its next bind or
     * attach.
     */
    public int selectedPosition = -1;
    public LayoutInflater inflater;

    public PagingClickListener clickListener;
    public PagingKeyListener keyListener;
    public PagingFocusListener focusListener;

    public PagingPresenter(Context context) {
        inflater = LayoutInflater.from(context);

        clickListener = new PagingClickListener(this);
        keyListener = new PagingKeyListener(this);
        focusListener = new PagingFocusListener(this);
        
    }

    public void addListener(OnAdapterItemListener listener) {
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delListener(OnAdapterItemListener listener) {
        if (null != listener) {
            listeners.remove(listener);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.paging_presenter_item, parent, false);
        PagingHolder holder = new PagingHolder(view, this);
        return holder;
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        PagingHolder holder = (PagingHolder) viewHolder;

        // Items must be Strings, or this cast throws.
        String text = (String) item;
        holder.titleView.setText(text);
        updatePlayingIndicator(holder);
    }

    /**
     * At bind time the view is often not yet attached, so the indicator is set again once the
     * view is in the list.
     */
    @Override
    public final void onViewAttachedToWindow(ViewHolder viewHolder) {
        updatePlayingIndicator((PagingHolder) viewHolder);
    }

    /**
     * The indicator is VISIBLE only when the view's adapter position equals selectedPosition, and
     * GONE in every other case.
     */
    private void updatePlayingIndicator(PagingHolder holder) {
        try {
            // Before the view is attached, getParent is null; the exception path then hides the
            // indicator.
            RecyclerView recyclerView = (RecyclerView) holder.view.getParent();
            int position = recyclerView.getChildAdapterPosition(holder.view);
            boolean isPlaying = position == selectedPosition;
            if (null != holder.playingIndicator) {
                int visibility = isPlaying ? View.VISIBLE : View.GONE;
                holder.playingIndicator.setVisibility(visibility);
            }
        } catch (Exception e) {
            if (null != holder.playingIndicator) {
                holder.playingIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The scroll is requested first. The posted task runs after the current work, so the holder
     * lookup sees the state after the scroll.
     */
    public final void scrollTo(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        recyclerView.post(new DeferredHolderUpdate(recyclerView, position, 0));
    }

}
