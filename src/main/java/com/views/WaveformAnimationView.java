package com.views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" bars of an episode button: BAR_COUNT bars whose heights the episode list's
 * animators set between minBarHeight and maxBarHeight.
 */
public class WaveformAnimationView extends View {
    public static int BAR_COUNT = 3;

    public final float[] barHeights = new float[BAR_COUNT];
    public float minBarHeight;
    public float maxBarHeight;
    public boolean animating;
    public AnimatorSet animatorSet;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveformAnimationView(Context context) {
        this(context, null);
    }

    public WaveformAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFFFC107"));
        float density = context.getResources().getDisplayMetrics().density;
        minBarHeight = 3 * density;
        maxBarHeight = 14 * density;
        for (int i = 0; i < BAR_COUNT; i++) {
            barHeights[i] = minBarHeight;
        }
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getWidth() / (BAR_COUNT * 2 - 1);
        float bottom = getHeight();
        for (int i = 0; i < BAR_COUNT; i++) {
            float left = i * 2 * slot;
            canvas.drawRect(left, bottom - Math.min(barHeights[i], bottom), left + slot, bottom, paint);
        }
    }
}
