/*
 * Receives a bitmap loaded by Glide and turns its colour palette into a translucent three-stop
 * gradient, which the VoiceResultFragment cross-fades in over the placeholder drawable. Light and
 * dark vibrant colours fall back to tints of the dominant colour when the palette lacks them.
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

public final class PaletteBgTarget extends CustomTarget {
    public final VoiceResultFragment fragment;
    /**
     * The background that was showing when the load started; it becomes the start of the
     * cross-fade.
     */
    public final Drawable placeholder;

    public PaletteBgTarget(VoiceResultFragment fragment, Drawable placeholder) {
        this.fragment = fragment;
        this.placeholder = placeholder;
    }

    @Override
    public final void onLoadCleared(Drawable errorDrawable) {

    }

    @Override
    public final void onResourceReady(Object bmap, Transition transition) {
        Bitmap bitmap = (Bitmap)bmap;
        Palette palette = new Palette.Builder(bitmap).generate();
        // Dark grey is used when the palette has no dominant swatch, and the other two lookups
        // fall back to whatever this returns.
        int dominant = palette.getDominantColor(0xFF333333);
        int vibrant = palette.getLightVibrantColor(dominant);
        int muted = palette.getDarkVibrantColor(dominant);
        // An equal result means no light vibrant swatch was found, so dominant is blended 30%
        // towards white (-1 is 0xFFFFFFFF).
        if (vibrant == dominant) {
            vibrant = ColorUtils.blendARGB(dominant, -1, 0.3f);
        }
        // Likewise the missing dark swatch is replaced by dominant blended 20% towards opaque
        // black (~0xFFFFFF is 0xFF000000).
        if (muted == dominant) {
            muted = ColorUtils.blendARGB(dominant, ~0xFFFFFF, 0.2f);
        }
        // 102 of 255 makes each stop about 40% opaque, the same value passed to
        // AppMain.getDefGradientBg elsewhere.
        int alpha = 102;
        int vibrantWithAlpha = ColorUtils.setAlphaComponent(vibrant, alpha);
        int dominantWithAlpha = ColorUtils.setAlphaComponent(dominant, alpha);
        int mutedWithAlpha = ColorUtils.setAlphaComponent(muted, alpha);
        GradientDrawable gradient = new GradientDrawable(
                AppMain.getRandomOrientation(),
                new int[]{vibrantWithAlpha, dominantWithAlpha, mutedWithAlpha}
        );
        this.fragment.crossFadeBackground(this.placeholder, gradient);
    }
}
