package app.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.utils.AppMain;

public final class PaletteBackground extends r1.c_2 {

    public final MoviesFragment owner;
    public final Drawable fallback;

    public PaletteBackground(MoviesFragment owner, Drawable fallback) {
        this.owner = owner;
        this.fallback = fallback;
    }

    @Override
    public void g(Drawable placeholder) {

    }

    /**
     * It builds a three-stop gradient from the palette's main colour and its light and dark
     * variants, then cross-fades it in over the fallback.
     */
    @Override
    public void j(Object resource, s1.d_2 transition) {
        Bitmap source = (Bitmap) resource;
        o0.b_2 bh = new o0.b_2.b_3(source).a();
        int t = bh.a();
        int l = bh.c(t);
        int d = bh.b(t);
        int desaturated = 102;
        // When a variant equals the main colour, it is derived instead by blending 30% toward
        // white or 20% toward black, so the gradient keeps some contrast.
        l = l == t ? w.a_2.b(t, -1, .3f) : l;
        d = d == t ? w.a_2.b(t, -16777216, .2f) : d;
        // Alpha 102 of 255, about 40%, is applied to all three stops.
        l = w.a_2.i(l, desaturated);
        t = w.a_2.i(t, desaturated);
        d = w.a_2.i(d, desaturated);
        GradientDrawable gradient = new GradientDrawable(AppMain.getRandomOrientation(), new int[] {l, t, d});
        this.owner.crossFadeBackground(this.fallback, gradient);
    }
}
