package com.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A single-line text that scrolls sideways by its Scroller (app/ui/MarqueeStartRunnable starts a
 * scroll from startX); while paused the text stands still.
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {
    public final Scroller scroller;
    public int startX;
    public boolean paused = true;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        scroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!paused && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
