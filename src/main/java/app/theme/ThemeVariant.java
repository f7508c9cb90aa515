/*
 * Chooses the style's first ValueHolder argument by variant number, passing 11 in every case.
 */
package app.theme;

import androidx.appcompat.app.ValueHolder;
import app.layout.LayoutConstants;

public final class ThemeVariant {
    public final int variant;

    public final ValueHolder style;

    public ThemeVariant(int variant) {
        this.variant = variant;
        if (variant == 1) {
            style = new ValueHolder(LayoutConstants.firstVariantValue, 11);
        } else if (variant != 2) {
            style = new ValueHolder(LayoutConstants.defaultVariantValue, 11);
        } else {
            style = new ValueHolder(LayoutConstants.secondVariantValue, 11);
        }
    }
}
