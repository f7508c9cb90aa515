/*
 * Click listener for the live page whose kind picks the action. Kind 0 posts message 7 to the
 * page's own handler, and any other kind calls LivePage.onPlayPauseKey with the page.
 */
package listeners;

import android.view.View;

import com.rendara.utils.Utils;
import com.models.live.LivePage;

public final class PageClickListener implements View.OnClickListener {
    public PageClickListener(LivePage livePage, int kind) {
        super();
        this.kind = kind;
        this.page = livePage;
    }
    
    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                LivePage.UiHandler mHandler = LivePage.mHandler;
                Utils.sendMsg(this.page.getMhandle(), 7);
                break;
            default:
                LivePage.onPlayPauseKey(this.page);
                break;
        }
    }

    public final int kind;
    public final LivePage page;
}
