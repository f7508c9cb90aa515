package app.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.utils.AppMain;

public final class PaletteBgTarget extends r1.c_2 {
    public final VoiceResultFragment fragment;
    public final Drawable placeholder;

    public PaletteBgTarget(VoiceResultFragment fragment, Drawable placeholder) {
        this.fragment = fragment;
        this.placeholder = placeholder;
    }

    @Override
    public final void g(Drawable errorDrawable) {

    }

    @Override
    public final void j(Object bmap, s1.d_2 transition) {
        Bitmap bitmap = (Bitmap)bmap;
        o0.b_2 palette = new o0.b_2.b_3(bitmap).a();
        int dominant = palette.a();
        int vibrant = palette.c(dominant);
        int muted = palette.b(dominant);
        // When the palette gives no distinct vibrant or muted swatch, the fallback returns the
        // dominant colour, which is then blended 30% toward white or 20% toward black.
        if (vibrant == dominant) {
            vibrant = w.a_2.b(dominant, -1, 0.3f);
        }
        if (muted == dominant) {
            muted = w.a_2.b(dominant, ~0xFFFFFF, 0.2f);
        }
        // Alpha 102 is about 40% opacity, matching the default gradient background.
        int alpha = 102;
        int vibrantWithAlpha = w.a_2.i(vibrant, alpha);
        int dominantWithAlpha = w.a_2.i(dominant, alpha);
        int mutedWithAlpha = w.a_2.i(muted, alpha);
        GradientDrawable gradient = new GradientDrawable(
                AppMain.getRandomOrientation(),
                new int[]{vibrantWithAlpha, dominantWithAlpha, mutedWithAlpha}
        );
        this.fragment.crossFadeBackground(this.placeholder, gradient);
    }
}
