/*
 * Animates a view's scale on focus changes: create fixes the focused scale factors and an optional
 * interpolator, and each onFocus call cancels the previous animation, then animates the view to
 * those factors on focus or back to 1 when focus is lost, over 200 ms.
 */
package focus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/** Scales a view up while it has focus and back down when it loses it. */
public final class FocusScaler {
    public float scaleX;
    public float scaleY;
    public Interpolator interpolator;
    public AnimatorSet animator;
    public View view;

    public static FocusScaler create(float scaleX, float scaleY, Interpolator interpolator) {
        FocusScaler scaler = new FocusScaler();
        scaler.scaleX = scaleX;
        scaler.scaleY = scaleY;
        scaler.interpolator = interpolator;
        return scaler;
    }

    /**
     * Each axis animates from the view's current scale, so a change in mid-animation picks up
     * where the cancelled one stopped; with scaleX 1.1, losing focus halfway through goes from
     * about 1.05 down to 1.
     */
    public void onFocus(View v, boolean hasFocus) {
        cancel();
        view = v;
        float sx = hasFocus ? scaleX : 1f;
        float sy = hasFocus ? scaleY : 1f;
        animator = new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, sx), ObjectAnimator.ofFloat(v, View.SCALE_Y, sy));
        animator.setDuration(200L);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
