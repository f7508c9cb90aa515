package itemlisteners;

import android.view.KeyEvent;
import android.view.View;

/** A key pressed on a list row. */
public interface OnItemKeyListener {
    /**
     * The key code comes alongside the event, so either one can be read.
     */
    void onItemKey(View view, int position, KeyEvent event, int keyCode);
}
