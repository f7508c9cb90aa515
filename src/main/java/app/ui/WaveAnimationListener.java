/*
 * Animator listener that drives the height of one WaveformAnimationView bar, chosen by index.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.views.WaveformAnimationView;

import java.util.Objects;

public final class WaveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final WaveformAnimationView waveformView;

    public WaveAnimationListener(WaveformAnimationView waveformAnimationView, int index) {
        this.waveformView = waveformAnimationView;
        this.index = index;
    }

    /**
     * The animator must produce Float values or the cast fails, and index must lie within
     * barHeights. Example: with min 10, max 50 and value 0.25, the height is 10 + 40 × 0.25 = 20;
     * a value of 1 gives 50.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WaveformAnimationView waveformAnimationView = this.waveformView;
        int index = this.index;
        int barCount = WaveformAnimationView.BAR_COUNT;
        Objects.requireNonNull(waveformAnimationView);
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        float[] heights = waveformAnimationView.barHeights;
        float min = waveformAnimationView.minBarHeight;
        // Interpolates the bar between its minimum and maximum height.
        heights[index] = (waveformAnimationView.maxBarHeight - min) * floatValue + min;
        // Invalidates on each update so the view redraws with the new height.
        waveformAnimationView.invalidate();
    }
}
