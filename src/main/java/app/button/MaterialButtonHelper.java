/*
 * Keeps a button's styling values and reaches into its ripple drawable to update the shape
 * drawables inside it. The ripple's first layer is cast to an InsetDrawable wrapping a
 * LayerDrawable of two MaterialShapeDrawables, and a later layer is cast to the mask;
 * getShapeDrawable and getRippleMask pull those out, and updateShapeAppearance and updateStroke
 * push the shape model and stroke onto them. Both accessors return null while rippleDrawable is
 * null, so the update methods change no drawable until it is set.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

/** Delegate for handling most of the main logic in MaterialButton. */
public final class MaterialButtonHelper {

  public int cornerRadius;
  public PorterDuff.Mode tintMode;
  public ColorStateList rippleColor;
  public ColorStateList strokeTint;
  public ColorStateList backgroundTint;
  public int strokeWidth;
  /**
   * When true, the maskable drawable's stroke uses the theme's colorSurface instead of
   * transparent.
   */
  public boolean useSurfaceColor = false;

  public final MaterialButton button;
  public ShapeAppearanceModel shapeAppearance;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  public MaterialShapeDrawable shapeDrawable;

  /**
   * Read by both accessors below; its layers must match their casts, or they throw
   * ClassCastException.
   */
  public RippleDrawable rippleDrawable;

  public int insetLeft;

  public int insetRight;

  public int insetTop;

  public int insetBottom;

  public boolean checkable;

  public boolean checked = false;

  public boolean pressed = false;

  /**
   * Returns null unless the ripple has at least two layers; with exactly two, layer 1 is the mask.
   */
  public final Shapeable getRippleMask() {
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
      // The mask is the third layer when there are more than two, else the second.
      if (rippleDrawable.getNumberOfLayers() > 2) {
        return (Shapeable) rippleDrawable.getDrawable(2);
      }
      return (Shapeable) rippleDrawable.getDrawable(1);
    }
    return null;
  }

  /**
   * Retrieves one of the two shape drawables wrapped in the first layer of the ripple drawable.
   */
  public final MaterialShapeDrawable getShapeDrawable(boolean getMaskableDrawable) {
    // Index 0 of the inner LayerDrawable is the maskable drawable and index 1 the background;
    // getShapeDrawable(false) goes ripple layer 0, then the inset's child, then its layer 1.
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
      InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
      LayerDrawable rippleLayerDrawableCopy = (LayerDrawable) insetDrawable.getDrawable();
      return (MaterialShapeDrawable) rippleLayerDrawableCopy.getDrawable(getMaskableDrawable ? 0 : 1);
    }
    return null;
  }

  /**
   * The model is saved even when no drawables exist yet, and each of the three targets is updated
   * only if present.
   */
  public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
    this.shapeAppearance = shapeAppearance;
    if (getShapeDrawable(false) != null) {
      getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
    }
    if (getShapeDrawable(true) != null) {
      getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
    }
    if (getRippleMask() != null) {
      getRippleMask().setShapeAppearanceModel(shapeAppearance);
    }
  }

  public final void updateStroke() {
    MaterialShapeDrawable backgroundDrawable = getShapeDrawable(false);
    MaterialShapeDrawable maskableDrawable = getShapeDrawable(true);
    // Neither stroke is set when the background drawable is missing, even if the maskable one
    // exists.
    if (backgroundDrawable != null) {
      backgroundDrawable.setStroke(strokeWidth, strokeTint);
      if (maskableDrawable != null) {
        // Both strokes share strokeWidth, but the maskable one never uses strokeTint, only
        // colorSurface or transparent.
        int color =
            useSurfaceColor
                ? MaterialColors.getColor(button, R.attr.colorSurface)
                : Color.TRANSPARENT;
        maskableDrawable.setStroke(strokeWidth, color);
      }
    }
  }

}
