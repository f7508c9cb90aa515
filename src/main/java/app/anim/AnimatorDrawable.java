/*
 * Provides a base for drawables driven by a list of ValueAnimators that subclasses create in
 * createAnimators and paint in drawFrame. start creates the animators once, attaches any update
 * listeners registered in updateListeners, and starts them. stop removes those listeners and ends
 * the animators. draw hands drawFrame the shared white anti-aliased fill Paint, and onBoundsChange
 * keeps a private copy of the bounds.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AnimatorDrawable extends Drawable implements Animatable {
    /**
     * Shared zero-sized rectangle that bounds points to until the first bounds change.
     */
    public static final Rect EMPTY_RECT = new Rect();

    public abstract void drawFrame(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();

    public ArrayList<ValueAnimator> animators;

    public boolean animatorsCreated;

    /**
     * Listeners are attached on every start because stop strips all update listeners from the
     * animators.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();

    public final boolean isRunning() {
        if (animators == null) {
            return false;
        }
        Iterator<ValueAnimator> iterator = animators.iterator();
        // Only the first animator is checked, so an empty list reports false.
        return iterator.hasNext() && iterator.next().isRunning();
    }

    public int alpha = 255;

    public Paint paint;

    /**
     * Replaced with a fresh copy in onBoundsChange, so the shared EMPTY_RECT itself is never
     * changed there.
     */
    public Rect bounds = EMPTY_RECT;

    public final void draw(Canvas canvas) {
        drawFrame(canvas, paint);
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public final int getAlpha() {
        return alpha;
    }

    public final int getOpacity() {
        return -1;
    }

    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Copies the values so that later changes to the caller's Rect do not move this drawable's
        // bounds.
        bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public AnimatorDrawable() {
        paint = new Paint();
        // -1 is 0xFFFFFFFF, opaque white.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public final void start() {
        // The flag makes createAnimators run at most once, even if it returned null.
        if (!animatorsCreated) {
            animators = createAnimators();
            animatorsCreated = true;
        }
        if (animators == null) {
            return;
        }
        Iterator<ValueAnimator> iterator = animators.iterator();
        // The first animator stands for the whole set, so a call while it is started returns
        // without restarting anything.
        boolean started = iterator.hasNext() && iterator.next().isStarted();
        if (started) {
            return;
        }
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator valueAnimator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(valueAnimator);
            if (updateListener != null) {
                valueAnimator.addUpdateListener(updateListener);
            }
            valueAnimator.start();
        }
        invalidateSelf();
    }

    public final void stop() {
        if (animators != null) {
            Iterator iterator = animators.iterator();
            while (iterator.hasNext()) {
                ValueAnimator valueAnimator = (ValueAnimator) iterator.next();
                if ((valueAnimator != null) && (valueAnimator.isStarted())) {
                    // Listeners are removed before end so the final jump to the end value does not
                    // trigger drawable updates.
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.end();
                }
            }
        }
    }
}
