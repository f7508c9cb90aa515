/*
 * Runnable that performs one live-page operation, chosen by the kind fixed at construction,
 * whenever it is run. Kinds 0 and 2 to 7 each call one LivePage focus, progress, scroll or
 * selection routine, and kind 1 focuses the menu's favourite view through Utils.changeViewFocus.
 */
package listeners;

import com.rendara.utils.Utils;
import com.models.live.LivePage;

public final class PageRunnable implements Runnable {
    /**
     * Because kind is final, each scheduled operation needs its own instance. Any value outside 0
     * to 7 falls to the default branch, which restores list focus.
     */
    public PageRunnable(LivePage livePage, int kind) {
        super();
        this.kind = kind;
        this.page = livePage;
    }
    
    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                LivePage.focusChalList(this.page);
                break;
            case 1:
                Utils.changeViewFocus(this.page.menuLayoutBinding.favView, true, true);
                break;
            case 2:
                LivePage livePage = this.page;
                LivePage.UiHandler mHandler = LivePage.mHandler;
                livePage.updateProgress();
                break;
            case 3:
                LivePage.resetChalScroll(this.page);
                break;
            case 4:
                LivePage.scrollChalToFirst(this.page);
                break;
            case 5:
                LivePage.scrollChalToSelected(this.page);
                break;
            case 6:
                LivePage.focusFoldEpgList(this.page);
                break;
            case 7:
                LivePage.reapplyKindSelection(this.page);
                break;
            default:
                LivePage.restoreListFocus(this.page);
                break;
        }
    }

    public final int kind;
    public final LivePage page;
}
