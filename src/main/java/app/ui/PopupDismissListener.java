/*
 * Passes popup dismissal to the home fragment so it hides its mask and popup.
 */
package app.ui;

import android.widget.PopupWindow;

import app.home.HomeExFragment;
import app.home.HomePopupListener;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final HomeTopPopup.Listener listener;

    public PopupDismissListener(HomeTopPopup.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        HomeTopPopup.Listener listener = this.listener;
        // A null listener makes dismissal a no-op; otherwise the listener must be a
        // HomePopupListener.
        if (listener != null) {
            HomeExFragment homeExFragment = ((HomePopupListener) listener).home;
            int initialIndex = HomeExFragment.INITIAL_INDEX;
            homeExFragment.hideMaskAndPopup();
        }
    }
}
