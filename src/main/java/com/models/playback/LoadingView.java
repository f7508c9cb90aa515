package com.models.playback;

import android.content.Context;
import android.util.AttributeSet;

import com.ldoublem.loadingviewlib.view.LVCircularRing;

/** The catch-up page's loading ring; stopLoading ends its turning once programmes arrived. */
public class LoadingView extends LVCircularRing {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stops the turning. Callers hide the view themselves, as showData does.
     */
    public void stopLoading() {
        stopAnim();
    }
}
