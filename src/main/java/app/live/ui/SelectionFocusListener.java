/*
 * Highlights a view while it has focus and clears the highlight when it loses focus. Four shared
 * instances exist for modes 0 to 3, but every mode, including any other value, runs the same
 * steps. The listener holds no per-view state, so one instance can be attached to many views.
 */
package app.live.ui;

import android.graphics.Color;
import android.view.View;

import com.timi.tv.s703.cr.R;

public final class SelectionFocusListener implements View.OnFocusChangeListener {


    public final int mode;
    public SelectionFocusListener(int mode) {
        this.mode = mode;
    }

    public final static SelectionFocusListener ZERO_MODE = new SelectionFocusListener(0);
    public final static SelectionFocusListener ONE_MODE = new SelectionFocusListener(1);
    public final static SelectionFocusListener TWO_MODE = new SelectionFocusListener(2);
    public final static SelectionFocusListener THREE_MODE = new SelectionFocusListener(3);
    @Override
    public void onFocusChange(View view, boolean b) {

        switch (mode) {
            case 0:
                int ind = LivePageState.DEFAULT_MODE;
                // The selected state follows focus, and the background swaps between the
                // changecolor drawable and a transparent color.
                view.setSelected(b);
                if (b) {
                    view.setBackgroundResource(R.drawable.changecolor);
                } else {
                    // "#00000000" parses as ARGB with zero alpha, so the view shows no background
                    // color.
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
                break;
            case 1:
                ind = LivePageState.DEFAULT_MODE;
                view.setSelected(b);
                if (b) {
                    view.setBackgroundResource(R.drawable.changecolor);
                } else {
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
                break;
            case 2:
                ind = LivePageState.DEFAULT_MODE;
                view.setSelected(b);
                if (b) {
                    view.setBackgroundResource(R.drawable.changecolor);
                } else {
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
                break;

            default:

                ind = LivePageState.DEFAULT_MODE;
                view.setSelected(b);
                if (b) {
                    view.setBackgroundResource(R.drawable.changecolor);
                } else {
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
                break;
        }
    }
}
