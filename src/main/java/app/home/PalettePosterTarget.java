package app.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.utils.AppMain;

import colors.ColorMath;
import imageload.CustomImageTarget;
import palette.ColorPalette;
import transition.ImageTransition;

public final class PalettePosterTarget
extends CustomImageTarget {
    public final Drawable placeholder;
    public final HomeExFragment home;

    public PalettePosterTarget(HomeExFragment homeExFragment, Drawable drawable) {
        this.home = homeExFragment;
        this.placeholder = drawable;
    }

    @Override
    public final void onCleared(Drawable drawable) {
    }

    @Override
    public final void onReady(Object object, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) object;
        // Colours come from the loaded bitmap: the light and dark variants equal the main colour
        // when the palette has no distinct swatch for them.
        ColorPalette palette = new ColorPalette.Builder(bitmap).generate();
        int mainColor = palette.mainColor();
        int lightColor = palette.lightColor(mainColor);
        int darkColor = palette.darkColor(mainColor);
        // Fall back to a blend with white or black when the palette has no distinct swatch
        int startColor = lightColor == mainColor ? ColorMath.blend(mainColor, -1, 0.3F) : lightColor;
        int endColor = darkColor == mainColor ? ColorMath.blend(mainColor, -16777216, 0.2F) : darkColor;
        // Alpha 102 of 255 makes each gradient stop about 40% opaque.
        int startAlpha = ColorMath.withAlpha(startColor, 102);
        int mainAlpha = ColorMath.withAlpha(mainColor, 102);
        int endAlpha = ColorMath.withAlpha(endColor, 102);
        // The gradient direction is chosen at random for each poster.
        GradientDrawable gradient = new GradientDrawable(AppMain.getRandomOrientation(), new int[]{startAlpha, mainAlpha, endAlpha});
        this.home.crossFadeBackground(this.placeholder, gradient);
    }
}
