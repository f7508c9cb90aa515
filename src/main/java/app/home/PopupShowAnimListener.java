/*
 * Clears the home fragment's popup-showing flag when the show animation stops; only when it ends
 * normally does it open the top popup window and fade its content in.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.ui.HomeTopPopup;

public final class PopupShowAnimListener
extends AnimatorListenerAdapter {
    public final HomeExFragment home;

    public PopupShowAnimListener(HomeExFragment homeExFragment) {
        this.home = homeExFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.home.popupShowing = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        HomeExFragment homeExFragment = this.home;
        homeExFragment.popupShowing = false;
        HomeTopPopup popup = homeExFragment.popupMenu;
        ViewGroup viewGroup = homeExFragment.rootView;
        // Gravity 51 is TOP | LEFT, so with zero offsets the popup sits at the root view's
        // top-left corner.
        popup.popupWindow.showAtLocation(viewGroup, 51, 0, 0);
        View contentView = this.home.popupMenu.popupWindow.getContentView();
        if (contentView != null) {
            // The content starts fully transparent and fades to opaque over 200 ms.
            contentView.setAlpha(0.0F);
            contentView.animate().alpha(1.0F).setDuration(200L).start();
        }
    }
}
