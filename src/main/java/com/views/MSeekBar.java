package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The playback seek bar of the live catch-up controls.
 */
public class MSeekBar extends SeekBar {
    public MSeekBar(Context context) {
        super(context);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Extra keys that move the bar like DPAD_LEFT / DPAD_RIGHT (e.g. the remote's rewind and fast-forward).
    private final java.util.Set<Integer> exLeftKeys = new java.util.HashSet<>();
    private final java.util.Set<Integer> exRightKeys = new java.util.HashSet<>();

    public void addExLeftKey(int keyCode) {
        exLeftKeys.add(keyCode);
    }

    public void addExRightKey(int keyCode) {
        exRightKeys.add(keyCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (exLeftKeys.contains(keyCode)) {
            keyCode = android.view.KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (exRightKeys.contains(keyCode)) {
            keyCode = android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        return super.onKeyDown(keyCode, event);
    }
}
