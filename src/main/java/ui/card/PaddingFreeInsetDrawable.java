/*
 * Wraps a drawable with fixed insets but returns false from getPadding without filling the rect,
 * so a hosting view takes no padding from it.
 */
package ui.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class PaddingFreeInsetDrawable extends InsetDrawable {
    public PaddingFreeInsetDrawable(Drawable drawable, int left, int top, int right, int bottom) {
        super(drawable, left, top, right, bottom);
    }

    @Override
    public final boolean getPadding(Rect padding) {
        return false;
    }
}
