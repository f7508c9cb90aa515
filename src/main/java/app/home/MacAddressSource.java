/*
 * Emits the device's Ethernet MAC address, lowercased and stripped of colons and formatted through
 * a string resource, but only while the page's macView is still empty. The stream then completes.
 * Nothing is emitted if the subscriber is already disposed.
 */
package app.home;

import com.rendara.utils.NetType;
import com.timi.tv.s703.cr.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class MacAddressSource implements ObservableOnSubscribe<String> {
    public final HomeSimpleFragment searchPage;

    public MacAddressSource(HomeSimpleFragment o) {
        searchPage = o;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        ObservableEmitter<String> streamEmitter = (ObservableEmitter<String>) emitter;
        if (streamEmitter.isDisposed()) {
            return;
        }
        if (searchPage.macView.length() <= 0) {
            String mac = NetType.ETH.getMac(searchPage.getContext());
            // For example "AA:BB:CC" becomes "aabbcc" before formatting.
            mac = mac.toLowerCase().replaceAll(":", "");
            streamEmitter.onNext(searchPage.getString(R.string.home_simple_page_mac_fmt, mac));
        }
        streamEmitter.onComplete();
    }
}
