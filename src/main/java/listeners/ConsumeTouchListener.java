/*
 * Singleton touch listener that posts message 7 to the live page's shared handler on every touch
 * and returns true, so the view consumes the event.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.rendara.utils.Utils;
import com.models.live.LivePage;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Utils.sendMsg(LivePage.mHandler, 7);
        return true;
    }
}
