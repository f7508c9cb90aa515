package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Passes touches that land outside a {@link Dialog}'s content area on to the dialog as an outside touch,
 * so the dialog can handle them (for example by dismissing itself).
 */
public final class OutsideTouchDismisser implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    /**
     * @param dialog the {@code Dialog} that receives the outside touches
     * @param location the dialog's bounds; its left and top offset the content area
     */
    public OutsideTouchDismisser(final Dialog dialog, final Rect location) {
        this.dialog = dialog;
        left = location.left;
        top = location.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // The view passed in must contain a view with id android.R.id.content; otherwise
        // contentRoot is null and the reads below throw.
        final View contentRoot = view.findViewById(android.R.id.content);

        // The content area is offset by the dialog's left and top so it matches the event's
        // coordinates. For example, left 100, content left 0 and width 400 give x from 100 up to
        // but not including 500.
        final int x1 = left + contentRoot.getLeft();
        final int x2 = x1 + contentRoot.getWidth();

        final int y1 = top + contentRoot.getTop();
        final int y2 = y1 + contentRoot.getHeight();

        final RectF dialogBounds = new RectF(x1, y1, x2, y2);
        if (dialogBounds.contains(event.getX(), event.getY())) {  // Tapped on dialog?
            return false;
        }

        final MotionEvent outsideTouchUpEvent = MotionEvent.obtain(event);
        outsideTouchUpEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        // Before P the dialog gets a down event instead. It is placed one pixel beyond the window
        // touch slop above and left of the origin, so it falls outside the window bounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older versions: send a down event placed outside the window bounds instead
            outsideTouchUpEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideTouchUpEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        // Reports the touch as a click so accessibility services see it.
        view.performClick();
        return dialog.onTouchEvent(outsideTouchUpEvent);
    }

}
