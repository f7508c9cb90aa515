/*
 * Holds the paints, a reusable path and the shadow colours for drawing shadows. setBaseColor
 * derives three translucent variants of a base colour, and the constructor calls it with black
 * before it builds the paints. The static colour and stop arrays give gradients of three and four
 * stops.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawer {
    /**
     * Both colour arrays start as all zeros (transparent) and are meant to be filled before use.
     */
    public static final int[] shadowColors3 = new int[3];
    public static final float[] shadowStops3 = new float[] {
        0f,
        .5f,
        1f
    };
    public static final int[] shadowColors4 = new int[4];
    /**
     * The first two stops are both 0, so the first two colours meet at the gradient's start.
     */
    public static final float[] shadowStops4 = new float[] {
        0f,
        0f,
        .5f,
        1f
    };
    public int keyAlpha;
    public int ambientAlpha;
    public int spotAlpha;
    public final Paint colorPaint;
    public final Paint blurPaint;
    public final Path shadowPath = new Path();

    public final Paint fillPaint;

    public ShadowDrawer() {

        // Safe to call before the paints exist, because setBaseColor writes only the int colour
        // fields.
        setBaseColor(/* baseColor= */ Color.BLACK);

        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        colorPaint = new Paint();
        // Black at alpha 0x44 (68 of 255, about 27%) is the colour 0x44000000.
        colorPaint.setColor(ambientAlpha);

        // Copies fillPaint's dither flag and FILL style.
        blurPaint = new Paint(fillPaint);
    }

    /**
     * Each field keeps the base RGB and replaces only the alpha: 0x44 (about 27%), 0x14 (20 of
     * 255, about 8%) and 0x00 (fully transparent).
     */
    public final void setBaseColor(int color) {
        ambientAlpha = ColorUtils.setAlphaComponent(color, 0x44);
        keyAlpha = ColorUtils.setAlphaComponent(color, 0x14);
        spotAlpha = ColorUtils.setAlphaComponent(color, 0x00);
    }
}
