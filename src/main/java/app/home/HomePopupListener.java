/*
 * Holds the home fragment as a HomeTopPopup listener; no callbacks are overridden here.
 */
package app.home;

import app.ui.HomeTopPopup;

public final class HomePopupListener
implements HomeTopPopup.Listener {
    public final HomeExFragment home;

    public HomePopupListener(HomeExFragment homeExFragment) {
        this.home = homeExFragment;
    }
}
