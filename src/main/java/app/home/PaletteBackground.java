/*
 * A Glide target that turns a loaded bitmap into a translucent three-colour gradient and passes
 * it, with the fallback drawable, to the fragment's crossFadeBackground. The dominant colour, or
 * 0xFF333333 when there is none, forms the middle stop. The light and dark vibrant colours form
 * the two ends.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.utils.AppMain;

public final class PaletteBackground extends CustomTarget {

    public final MoviesFragment owner;
    public final Drawable fallback;

    public PaletteBackground(MoviesFragment owner, Drawable fallback) {
        this.owner = owner;
        this.fallback = fallback;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap source = (Bitmap) resource;
        Palette bh = new Palette.Builder(source).generate();
        int t = bh.getDominantColor(0xFF333333);
        int l = bh.getLightVibrantColor(t);
        int d = bh.getDarkVibrantColor(t);
        int desaturated = 102;
        // The vibrant getters return their argument when no such swatch exists, so equality with t
        // means it is missing. In that case the dominant colour is blended 30% toward white (-1 is
        // 0xFFFFFFFF), or below 20% toward black (0xFF000000).
        l = l == t ? ColorUtils.blendARGB(t, -1, .3f) : l;
        d = d == t ? ColorUtils.blendARGB(t, -16777216, .2f) : d;
        // Alpha 102 out of 255 makes each stop about 40% opaque.
        l = ColorUtils.setAlphaComponent(l, desaturated);
        t = ColorUtils.setAlphaComponent(t, desaturated);
        d = ColorUtils.setAlphaComponent(d, desaturated);
        GradientDrawable gradient = new GradientDrawable(AppMain.getRandomOrientation(), new int[] {l, t, d});
        this.owner.crossFadeBackground(this.fallback, gradient);
    }
}
