package app.home;

import com.rendara.utils.NetType;
import com.timi.tv.s703.cr.R;

import operators.CreateStream;
import reactive.Emitter;
import reactive.Subscribable;

public final class MacAddressSource implements Subscribable<String> {
    public final HomeSimpleFragment searchPage;

    public MacAddressSource(HomeSimpleFragment o) {
        searchPage = o;
    }

    @Override
    public final void subscribe(Emitter<String> emitter) {
        CreateStream.StreamEmitter<String> streamEmitter = (CreateStream.StreamEmitter<String>) emitter;
        if (streamEmitter.isDisposed()) {
            return;
        }
        // The address is fetched only while the view shows no text; completion is sent either way
        // so subscribers always finish.
        if (searchPage.macView.length() <= 0) {
            String mac = NetType.ETH.getMac(searchPage.g());
            // Colons are stripped after lowercasing, so "AA:BB:CC" becomes "aabbcc".
            mac = mac.toLowerCase().replaceAll(":", "");
            streamEmitter.emit(searchPage.t(R.string.home_simple_page_mac_fmt, mac));
        }
        streamEmitter.complete();
    }
}
