/*
 * Starts a MarqueeTextView's horizontal scroll from its current startX and marks it unpaused.
 */
package app.ui;

import com.views.MarqueeTextView;

public final class MarqueeStartRunnable implements Runnable {
    public final int dx;
    public final int duration;
    public final MarqueeTextView view;

    public MarqueeStartRunnable(MarqueeTextView view, int dx, int duration) {
        this.view = view;
        this.dx = dx;
        this.duration = duration;
    }

    @Override
    public final void run() {
        MarqueeTextView marqueeTextView = this.view;
        // Scrolls along x only, by dx pixels over duration milliseconds; invalidate makes the view
        // redraw so the scroll progress shows.
        marqueeTextView.scroller.startScroll(marqueeTextView.startX, 0, this.dx, 0, this.duration);
        this.view.invalidate();
        this.view.paused = false;
    }
}
