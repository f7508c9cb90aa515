// Stand-in for TvHorizontalScrollView (com.owen.widget, not served): a HorizontalScrollView that
// can be told to ignore key events (setIgoreKeyEvent, spelt as the library spells it).
package com.owen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

public class TvHorizontalScrollView extends HorizontalScrollView {
    private boolean ignoreKeyEvent;

    public TvHorizontalScrollView(Context context) {
        super(context);
    }

    public TvHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIgoreKeyEvent(boolean ignore) {
        ignoreKeyEvent = ignore;
    }

    /** While ignoring keys, the view does not scroll itself on arrow keys; focus moves as usual. */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return !ignoreKeyEvent && super.executeKeyEvent(event);
    }
}
