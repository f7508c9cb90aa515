/*
 * A Glide target that turns a loaded bitmap into a three-stop translucent gradient built from its
 * palette. It hands that gradient, together with the drawable given at construction, to the search
 * page's crossFadeBackground. Nothing is done when the load is cleared.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import androidx.palette.graphics.Palette;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.utils.AppMain;

/**
 * Builds a color gradient from the loaded bitmap and cross-fades it in as the page background
 */
public final class GradientPaletteTarget extends CustomTarget<Bitmap> {
  public final SearchFragment page;
  public final Drawable drawable;

  public GradientPaletteTarget(SearchFragment page, Drawable drawable) {
    super();
    this.page = page;
    this.drawable = drawable;
  }

  @Override
  public void onLoadCleared(@Nullable final Drawable errorDrawable) {
  }

  @Override public void onResourceReady(@NonNull final Bitmap resource,
                          @Nullable final Transition<? super Bitmap> transition) {
    // Results that arrive after the fragment has detached or lost its view are dropped.
    if (page.getActivity() != null && page.getView() != null) {
      final Palette palette = new Palette.Builder(resource).generate();
      int swatchColor = palette.getDominantColor(0xFF333333);
      // Despite the names, swatchColorDark holds the light vibrant color and swatchColorLight
      // holds the dark vibrant one. Each falls back to the dominant color when the palette lacks
      // that swatch.
      int swatchColorDark = palette.getLightVibrantColor(swatchColor);
      int swatchColorLight = palette.getDarkVibrantColor(swatchColor);

      //noinspection ConstantConditions
      if (swatchColorDark == swatchColor) {
        swatchColorDark = ColorUtils.blendARGB(swatchColor, Color.WHITE, 0.3f);
      }
      //noinspection ConstantConditions
      if (swatchColorLight == swatchColor) {
        swatchColorLight = ColorUtils.blendARGB(swatchColor, Color.BLACK, 0.2f);
      }

      // Generate the gradient from the palette colors with alpha
      swatchColorDark = ColorUtils.setAlphaComponent(swatchColorDark, 40 * 255 / 100);
      // 40 * 255 / 100 is 102 by integer division, so all three stops share an alpha of about 40%.
      swatchColor = ColorUtils.setAlphaComponent(swatchColor, 40 * 255 / 100);
      swatchColorLight = ColorUtils.setAlphaComponent(swatchColorLight, 40 * 255 / 100);

      final Orientation randomOrientation = AppMain.getRandomOrientation();
      final GradientDrawable gradientDrawable =
          new GradientDrawable(randomOrientation, new int[]{ swatchColorDark, swatchColor,
              swatchColorLight });

      page.crossFadeBackground(drawable, gradientDrawable);
    }
  }

}
