/*
 * Switches the stored decoder choice on click: index 0 targets dec_index 0 and any other index
 * targets 1. Message 7 is sent first in both cases. If dec_index already holds the target, an
 * error toast is shown. Otherwise the value is saved, the page's changeDec runs, message 16 is
 * queued for 1000 ms later and a toast names the chosen decoder.
 */
package app.live.ui;

import android.view.View;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

public final class DecoderSwitchClick implements View.OnClickListener {

    public final LivePageState holder;
    public final int index;
    public DecoderSwitchClick(LivePageState holder, int index) {
        this.index = index;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                Utils.sendMsg(holder.page.getMhandle(), 7);
                // For example, with dec_index at 1, clicking index 0 saves 0 and toasts the hw_dec
                // label; clicking it again only shows the error toast.
                if (AppAdapter.getInstance().getInt("dec_index" ) == 0) {

                    holder.page.showToast(AppMain.res().getString(R.string.live_change_dec_err));

                } else {
                    AppAdapter.getInstance().saveInt("dec_index", 0);
                    holder.page.changeDec();
                    Utils.sendMsg(holder.page.getMhandle(), 16, 1000L);
                    holder.page.showToast(String.format(AppMain.res().getString(R.string.live_change_dec), AppMain.res().getString(R.string.hw_dec)));
                }
                break;
            default:
                Utils.sendMsg(holder.page.getMhandle(), 7);
                if (AppAdapter.getInstance().getInt("dec_index") == 1) {

                    holder.page.showToast(AppMain.res().getString(R.string.live_change_dec_err));
                } else {
                    AppAdapter.getInstance().saveInt("dec_index", 1);
                    holder.page.changeDec();
                    Utils.sendMsg(holder.page.getMhandle(), 16, 1000L);
                    holder.page.showToast(String.format(AppMain.res().getString(R.string.live_change_dec), AppMain.res().getString(R.string.sf_dec)));
                }
                break;
        }

    }
}
