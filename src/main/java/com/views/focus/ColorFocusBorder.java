/*
 * Focus border that stores a corner radius and schedules a redraw whenever the radius changes;
 * drawing itself is left to AbsFocusBorder.
 */
package com.views.focus;

import android.graphics.Canvas;
import android.view.View;

import d0.q_2;
import d0.u_2;

import java.util.WeakHashMap;

public class ColorFocusBorder extends AbsFocusBorder {
    //圆角半径
    public float roundRadius;
    public void setRoundRadius(float radius){
        // Setting the same radius again does nothing and does not redraw.
        if(roundRadius != radius){
            roundRadius = radius;
            WeakHashMap<View, u_2> animatorMap = q_2.a;
            // Schedules the redraw for the next animation frame so the new radius shows.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public float getRoundRadius() {
        return roundRadius;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws nothing beyond what the base class draws.
        super.onDraw(canvas);

    }


}
