/*
 * Sends message 7 to the page handler when MENU is pressed, whatever the kind value. It skips
 * key-up events and never consumes the event, so default key handling still runs.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.View;

import com.rendara.utils.Utils;

public final class MenuKeyListener implements View.OnKeyListener {


    public final LivePageState holder;
    public final int kind;

    public MenuKeyListener(LivePageState holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public boolean onKey(View view, int k, KeyEvent keyEvent) {


        // All four branches, default included, run the same steps, so kind has no effect on the
        // result.
        switch (kind) {

            case 0:


                // Returning early on key-up means the message goes out on key-down only.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP)  return false;
                if (k == KeyEvent.KEYCODE_MENU) Utils.sendMsg(holder.page.getMhandle(), 7);

                break;


            case 1:

                if (keyEvent.getAction() == KeyEvent.ACTION_UP)  return false;
                if (k == KeyEvent.KEYCODE_MENU) Utils.sendMsg(holder.page.getMhandle(), 7);

                break;


            case 2:

                if (keyEvent.getAction() == KeyEvent.ACTION_UP)  return false;
                if (k == KeyEvent.KEYCODE_MENU) Utils.sendMsg(holder.page.getMhandle(), 7);

                break;


            default:

                if (keyEvent.getAction() == KeyEvent.ACTION_UP)  return false;
                if (k == KeyEvent.KEYCODE_MENU) Utils.sendMsg(holder.page.getMhandle(), 7);

                break;
        }

        return false;
    }
}
