package focus;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Edge feedback of the VOD screens: when a key would move focus past the edge of a list, the
 * focused view shakes briefly along that axis.
 */
public final class EdgeKeyHelper {
    public final int amplitude;
    public ObjectAnimator animator;
    public View view;

    public EdgeKeyHelper(int amplitude) {
        this.amplitude = amplitude;
    }

    public void onHorizontalEdge(View v) {
        shake(v, View.TRANSLATION_X);
    }

    public void onVerticalEdge(View v) {
        shake(v, View.TRANSLATION_Y);
    }

    /**
     * Translation is in pixels. With amplitude 8 the keys are 0, -8, 8, -4, 4, 0 over 300 ms.
     */
    private void shake(View v, android.util.Property<View, Float> axis) {
        if (v == null) return;
        // Puts the previous view back at rest before a new shake starts, even when it is another
        // view.
        reset();
        view = v;
        float a = amplitude;
        animator = ObjectAnimator.ofFloat(v, axis, 0f, -a, a, -a / 2f, a / 2f, 0f);
        animator.setDuration(300L);
        animator.start();
    }

    /** Stops a running shake where it is. */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Stops a running shake and puts the view back in place. */
    public void reset() {
        stop();
        if (view != null) {
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }
    }

    /**
     * Drops the view reference as well, so no later reset touches it.
     */
    public void release() {
        reset();
        view = null;
    }
}
