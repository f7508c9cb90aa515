package app.home;

import com.rendara.data.UsrInfo;
import com.rendara.utils.Utils;

/**
 * Callback that handles retrieving public IP information for {@link ErrorPageFragment}.
 */

public final class IpInfoCallback implements Utils.IPInfoCallback {
    public final ErrorPageFragment fragment;

    public IpInfoCallback(ErrorPageFragment f) {
        this.fragment = f;
    }

/**
     * Called with retrieved IP information and update the TextView.
     *
     * @param ip    the public IP address
     * @param info  IP-Info string
     */
    @Override
    public final void onIPInfoReceived(String ip, String info) {
// update IP view
        if (fragment.ipView != null) {
            fragment.ipView.setText(ip + " " + info);
            UsrInfo.Ins().setIpStr(ip);
            UsrInfo.Ins().setAddStr(info);
        }
    }

    @Override
    public final void onIPInfoError(Exception e) {
// leave IP view empty on error
        if (fragment.ipView != null) {
            // On failure the IP text is cleared and UsrInfo is left unchanged.
            fragment.ipView.setText("");
        }
    }
}
