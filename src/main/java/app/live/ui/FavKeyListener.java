/*
 * Handles key-down on the favourites list; it skips key-up events and returns every event
 * unconsumed. MENU marks the shared state focused and sends message 7, and DPAD_LEFT moves focus
 * back to container.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rendara.utils.MLog;
import com.rendara.utils.Utils;

import app.live.ui2.FavAdapter;
import motion.layout.ViewActionTask;

public final class FavKeyListener implements View.OnKeyListener {

    public final LivePageState holder;
    public final FavAdapter adapter;
    public final View view;
    public final ViewGroup container;
    public FavKeyListener(LivePageState holder, FavAdapter adapter, View view, ViewGroup container) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
        this.container = container;
    }

    @Override
    public boolean onKey(View view, int k, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) return false;
        switch (k) {
            case KeyEvent.KEYCODE_MENU:
                holder.focused = true;
                Utils.sendMsg(holder.page.getMhandle(), 7);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // With no favourites the key does nothing, so focus stays where it is.
                if (adapter.getItemCount() <= 0) {
                    break;
                }
                // Clearing focused before focus moves keeps TvFocusListener from hiding the
                // favourites section when the view it watches loses focus.
                holder.focused = false;
                ViewGroup parent = (ViewGroup) this.view.getParent();
                Utils.changeViewFocus(parent, false, false);
                parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                Utils.changeViewFocus(container, true, false);
                MLog.d("h", "fav sel Index " + adapter.getSelectedPosition());
                // Posting to the parent's queue makes the ViewActionTask run on a later pass of
                // the UI thread, after this handler has returned.
                parent.post(new ViewActionTask(container, adapter, 6));
                break;
        }
        return false;
    }
}
