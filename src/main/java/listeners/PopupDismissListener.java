/*
 * Popup dismiss listener shared through three static instances, each posting a message to the live
 * page's static handler when a popup closes.
 */
package listeners;

import android.widget.PopupWindow;

import com.rendara.utils.Utils;
import com.models.live.LivePage;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * closeHard (kind 1) and closeSoft (kind 0) both send message 3. Only closeOther, or any other
     * kind, sends message 7.
     */
    public static final PopupDismissListener closeHard = new PopupDismissListener(1);
    public static final PopupDismissListener closeOther = new PopupDismissListener(2);
    public static final PopupDismissListener closeSoft = new PopupDismissListener(0);
    
    public PopupDismissListener(int kind) {
        super();
        this.kind = kind;
    }
    
    @Override
    public void onDismiss() {
        switch (this.kind) {
            case 0:
                Utils.sendMsg(LivePage.mHandler, 3);
                break;
            case 1:
                Utils.sendMsg(LivePage.mHandler, 3);
                break;
            default:
                Utils.sendMsg(LivePage.mHandler, 7);
                break;
        }
    }

    public final int kind;
}
