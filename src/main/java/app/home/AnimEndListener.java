/*
 * Clears the home fragment's popupShowing flag when the animation it listens to stops, whether it
 * ended or was cancelled. Only a normal end brings the top icons and logo back.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** 动画结束或取消时复位 popupShowing；结束时淡入顶部图标和 logo */
public final class AnimEndListener extends AnimatorListenerAdapter {
    public final HomeExFragment home;

    public AnimEndListener(HomeExFragment home) {
        this.home = home;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        home.popupShowing = false;
        home.topIconsView.setVisibility(View.VISIBLE);
        home.logoView.setVisibility(View.VISIBLE);
        // Alpha is reset after making the views visible, so the fade always starts from fully
        // transparent whatever alpha they had.
        home.topIconsView.setAlpha(0f);
        home.logoView.setAlpha(0f);
        home.topIconsView.animate().alpha(1f).setDuration(200).start();
        home.logoView.animate().alpha(1f).setDuration(200).start();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancel clears only the busy flag; the icons and logo keep their current visibility and
        // alpha.
        home.popupShowing = false;
    }
}
