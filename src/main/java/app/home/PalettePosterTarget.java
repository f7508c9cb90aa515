/*
 * Turns a loaded poster bitmap into a translucent three-color gradient and cross-fades the home
 * background from the given placeholder to it. The palette's dominant, light vibrant and dark
 * vibrant colors become the gradient's middle, start and end colors.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.utils.AppMain;

import androidx.core.graphics.ColorUtils;
import com.bumptech.glide.request.target.CustomTarget;
import androidx.palette.graphics.Palette;
import com.bumptech.glide.request.transition.Transition;

public final class PalettePosterTarget
extends CustomTarget {
    public final Drawable placeholder;
    public final HomeExFragment home;

    public PalettePosterTarget(HomeExFragment homeExFragment, Drawable drawable) {
        this.home = homeExFragment;
        this.placeholder = drawable;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object object, Transition transition) {
        Bitmap bitmap = (Bitmap) object;
        Palette palette = new Palette.Builder(bitmap).generate();
        // Dark gray is used when the palette finds no dominant swatch, and the dominant color in
        // turn is the default for both vibrant lookups.
        int mainColor = palette.getDominantColor(0xFF333333);
        int lightColor = palette.getLightVibrantColor(mainColor);
        int darkColor = palette.getDarkVibrantColor(mainColor);
        // Fall back to a blend with white or black when the palette has no distinct swatch
        int startColor = lightColor == mainColor ? ColorUtils.blendARGB(mainColor, -1, 0.3F) : lightColor;
        int endColor = darkColor == mainColor ? ColorUtils.blendARGB(mainColor, -16777216, 0.2F) : darkColor;
        // Alpha 102 is 40 percent of 255, so all three stops stay see-through over whatever lies
        // behind the background.
        int startAlpha = ColorUtils.setAlphaComponent(startColor, 102);
        int mainAlpha = ColorUtils.setAlphaComponent(mainColor, 102);
        int endAlpha = ColorUtils.setAlphaComponent(endColor, 102);
        // The gradient direction comes from AppMain.getRandomOrientation on every load.
        GradientDrawable gradient = new GradientDrawable(AppMain.getRandomOrientation(), new int[]{startAlpha, mainAlpha, endAlpha});
        this.home.crossFadeBackground(this.placeholder, gradient);
    }
}
