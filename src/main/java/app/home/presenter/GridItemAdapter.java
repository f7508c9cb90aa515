package app.home.presenter;

import android.view.View;

/**
 * The grid item whose highlight view FocusChangeListener (type 0) selects with focus.
 */
public final class GridItemAdapter {
    /**
     * Holds only the view whose selected state follows focus; it is final, so it is set once per
     * holder.
     */
    public static final class ItemViewHolder {
        public final View highlightView;

        public ItemViewHolder(View highlightView) {
            this.highlightView = highlightView;
        }
    }
}
