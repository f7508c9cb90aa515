/*
 * Swaps the home movie rows with a horizontal slide once new rows arrive. It acts only if the kind
 * grid still shows the position the rows were built for. The new rows go into secondaryMoviesGrid,
 * which slides in while moviesGrid slides out over 600 ms with deceleration. SwitchAnimListener
 * receives the animation's callbacks.
 */
package app.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SlideTransition implements io.reactivex.functions.Consumer {

    public final HomeExFragment host;
    public final int position;

    public SlideTransition(HomeExFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void accept(Object o) {
        HomeExFragment home = this.host;
        int position = this.position;
        androidx.leanback.widget.ArrayObjectAdapter rows = (androidx.leanback.widget.ArrayObjectAdapter) o;
        // Results for a position that is no longer selected are dropped.
        if (home.kindsGrid.getSelectedPosition() == position) {
            int fromPos = home.lastSelectedKindPos;
            // The direction compares against lastSelectedKindPos, which DelayedKindLoad leaves
            // unchanged on this path; e.g. moving from 2 to 5 is forward, so both grids move left.
            boolean isForward = position > fromPos;

            // A running slide is cancelled first so that two animator sets never drive the same
            // grids at once.
            if (home.pendingAnimator != null && home.pendingAnimator.isRunning()) {
                home.pendingAnimator.cancel();
            }

            androidx.leanback.widget.ItemBridgeAdapter adapter = new androidx.leanback.widget.ItemBridgeAdapter(rows);
            home.secondaryMoviesGrid.setAdapter(adapter);

            // The slide distance is the root view's full width; e.g. 1920 going forward moves
            // moviesGrid from 0 to -1920 and brings secondaryMoviesGrid from 1920 to 0.
            int width = home.rootView.getWidth();
            float startOutX = 0;
            float endOutX = 0;
            float startInX = 0;
            float endInX = 0;
            if (isForward) {
                // next row: move out toward left
                startOutX = 0;
                endOutX = -width;
                // next row enter from right to left
                startInX = width;
                endInX = 0;
            } else {
                // next row: move out toward right
                startOutX = 0;
                endOutX = width;
                // next row enter from left to right
                startInX = -width;
                endInX = 0;
            }

            // The start offset is applied before the grid becomes visible, so it does not appear
            // at 0 before the animation starts.
            home.secondaryMoviesGrid.setTranslationX(startInX);
            home.secondaryMoviesGrid.setVisibility(View.VISIBLE);

            ObjectAnimator out = ObjectAnimator.ofFloat(home.moviesGrid, "translationX", startOutX, endOutX);
            ObjectAnimator in = ObjectAnimator.ofFloat(home.secondaryMoviesGrid, "translationX", startInX, endInX);

            home.pendingAnimator = new AnimatorSet();
            home.pendingAnimator.playTogether(out, in);
            home.pendingAnimator.setDuration(600);
            home.pendingAnimator.setInterpolator(new DecelerateInterpolator());

            home.pendingAnimator.addListener(new SwitchAnimListener(home, position));
            home.pendingAnimator.start();
        }
    }
}
