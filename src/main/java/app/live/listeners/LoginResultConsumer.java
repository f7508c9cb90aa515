/*
 * Handles two kinds of result for an ActListener and does nothing when the listener's page is
 * null. Kind 0 takes a Boolean, stores it through setListOK and, when it is true, schedules
 * follow-up work one second later. Every other kind fills in the login status, user id and
 * remaining days, then calls onToken.
 */
package app.live.listeners;

import android.os.Handler;

import com.rendara.data.UsrInfo;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.timi.tv.s703.cr.R;

import tasks.ObjRunnable;

public final class LoginResultConsumer implements io.reactivex.functions.Consumer<Object> {
    public final int kind;
    public final LivePage.ActListener listener;

    public LoginResultConsumer(LivePage.ActListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                Boolean okPLay = (Boolean)value;
                LivePage.ActListener li = this.listener;
                if (li.page != null) {
                    LivePage.setListOK(li.page,okPLay);
                    if (okPLay) {
                        Utils.sendMsg(LivePage.mHandler,15,1000L);
                        new Handler().postDelayed(new ObjRunnable(li, 4), 1000L);
                    }
                }
                break;
            default:
                li = this.listener;
                if (li.page != null) {
                    LivePage.getBinding(li.page).netStatusText.setText(li.page.getString(R.string.live_login_in));
                    li.page.menuLayoutBinding.idText.setText(String.format(li.page.getString(R.string.id_head),UsrInfo.Ins().getUsrID()));
                    // A non-numeric or missing expire value makes parseInt throw. That skips both
                    // day calls, but onToken still runs afterwards.
                    try {
                        LivePage.setUserDays(li.page,Integer.parseInt(UsrInfo.Ins().getExpire()));
                        LivePage.getUserDays(li.page);
                    } catch (Exception e) {}
                    li.onToken();
                }
                break;
        }
    }
}
