/*
 * Helpers for pressed and selected colour feedback. buildPressedColorList reads a base list's
 * pressed colours for selected and unselected views, and getStateColor doubles each colour's
 * alpha, capped at 255, so the feedback is more opaque than the base. isEnabledAndActive reports
 * whether a state set is enabled and also focused, pressed or hovered.
 */
package state;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public final class StateColors {
    public static final int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final int[] statePressed = {android.R.attr.state_pressed};
    public static final int[] stateSelected = {android.R.attr.state_selected};
    public static final int[] stateSelectedPressed = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static int getStateColor(ColorStateList list, int[] stateSet) {
        int color = list != null ? list.getColorForState(stateSet, list.getDefaultColor()) : Color.TRANSPARENT;
        // Example: alpha 64 becomes 128, while 200 would give 400 and is capped at 255. A null
        // list yields transparent, whose alpha stays 0.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }
    public static ColorStateList buildPressedColorList(ColorStateList base) {
        int[][] states = new int[2][];
        int[] colors = new int[2];
        states[0] = stateSelected;
        colors[0] = getStateColor(base, stateSelectedPressed);
        // StateSet.NOTHING matches any state. ColorStateList uses the first matching entry, so
        // this catch-all must come after the selected entry.
        states[1] = StateSet.NOTHING;
        colors[1] = getStateColor(base, statePressed);
        return new ColorStateList(states, colors);
    }
    public static ColorStateList nonNullColorList(ColorStateList list) {
        // A null list becomes a fully transparent one, so this method never returns null.
        if (list == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT <= 27) {
            int defaultColor = list.getDefaultColor();
            if (Color.alpha(defaultColor) == 0) {
                Color.alpha(list.getColorForState(stateEnabledPressed, Color.TRANSPARENT));
            }
        }
        return list;
    }
    public static boolean isEnabledAndActive(int[] states) {
        boolean enabled = false;
        boolean activeState = false;
        // Order in the array does not matter; both flags are collected over the whole set before
        // being combined.
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                activeState = true;
            }
        }
        return enabled && activeState;
    }
}
