/*
 * Finishes a tab-switch slide on the home fragment, in which the secondary grid slid in with the
 * new tab's rows. On end, that grid's adapter takes over the main grid and becomes
 * mainRowsAdapter; on cancel the main grid keeps its old rows. Both paths reset the translations,
 * hide the secondary grid and clear pendingAnimator.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.leanback.widget.ItemBridgeAdapter;

public final class SwitchAnimListener
extends AnimatorListenerAdapter {
    public final int tabIndex;
    public final HomeExFragment home;

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.home.moviesGrid.setTranslationX(0.0f);
        this.home.secondaryMoviesGrid.setTranslationX(0.0f);
        this.home.secondaryMoviesGrid.setVisibility(8);
        this.home.pendingAnimator = null;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        HomeExFragment homeExFragment = this.home;
        ItemBridgeAdapter adapter = (ItemBridgeAdapter) homeExFragment.secondaryMoviesGrid.getAdapter();
        if (adapter != null) {
            homeExFragment.moviesGrid.setAdapter(adapter);
            homeExFragment.mainRowsAdapter = adapter;
        }
        // The secondary grid's adapter is detached so only the main grid stays bound to it.
        homeExFragment.secondaryMoviesGrid.setAdapter(null);
        this.home.moviesGrid.setTranslationX(0.0f);
        this.home.secondaryMoviesGrid.setTranslationX(0.0f);
        this.home.secondaryMoviesGrid.setVisibility(8);
        HomeExFragment current = this.home;
        // Only a finished switch records the new tab index; a cancelled one leaves
        // lastSelectedKindPos unchanged.
        current.lastSelectedKindPos = this.tabIndex;
        current.pendingAnimator = null;
    }

    public SwitchAnimListener(HomeExFragment home, int tabIndex) {
        this.home = home;
        this.tabIndex = tabIndex;
    }
}
