package itemlisteners;

import android.view.View;

/** A list row gained or lost focus. */
public interface OnItemFocusListener {
    /**
     * Called on both gain and loss; hasFocus tells which one it is.
     */
    void onItemFocus(View view, int position, boolean hasFocus);
}
