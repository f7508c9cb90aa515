/*
 * Builds and keeps in sync the drawables behind a MaterialCardView: a shape-filled background, a
 * foreground layered from ripple, checked overlay and checked icon, and the padding implied by
 * corner shapes and elevation. The constructor reads the shape and the corner radius attribute,
 * and setShapeAppearance pushes one ShapeAppearanceModel into each shape drawable that exists.
 * getContentDrawable builds the ripple and layer on its first call, after which setCheckedIcon
 * only swaps the icon layer. getMaxCornerInset feeds both wrapWithPadding and updateInsets.
 */
package ui.card;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

import shape.CutCornerTreatment;
import shape.MaterialShapeDrawable;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceModel;
import shape.SubtitleFormatParser;

public final class MaterialCardViewHelper {
    /**
     * The inset of a rounded corner is (1 - cos45) times its size. For example, size 10
     * gives about 2.93.
     */
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0d));
    public static final int[] CHECKED_STATE_SET = {16842912};

    /**
     * Base content padding to which updateInsets adds the computed inset; it starts as an empty
     * Rect.
     */
    public final Rect bounds;
    /**
     * Null until getContentDrawable first runs; setCheckedIcon edits it only once it exists.
     */
    public LayerDrawable checkedLayer;
    public final int checkedIconMargin;
    public final int checkedIconSize;
    /**
     * Middle foreground layer; it shares the card's shape and carries the stroke set by
     * updateStroke.
     */
    public final MaterialShapeDrawable checkedBackground;
    /**
     * Takes the fill color and supplies the corner sizes and the round-rect check.
     */
    public final MaterialShapeDrawable cardBackground;
    public Drawable checkedIcon;
    public ColorStateList checkedIconTint;
    public ShapeAppearanceModel shapeAppearanceModel;
    public Drawable foregroundDrawable;
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public MaterialShapeDrawable rippleShapeDrawable;
    public ColorStateList strokeColor;
    public int strokeWidth;
    /**
     * When true, updateBackground leaves the card's background as it is and only rewraps the
     * foreground.
     */
    public boolean backgroundSet;
    public final MaterialCardView card;
    public boolean dragged;

    /**
     * Copies the background's resolved shape, then lets the corner radius attribute, when present,
     * override all four corner sizes; e.g. a radius of 12dp makes every corner that size whatever
     * the shape style said.
     */
    public MaterialCardViewHelper(MaterialCardView materialCardView, AttributeSet attributeSet, int defStyleAttr) {
        super();
        int defStyleRes = MaterialCardView.DEF_STYLE_RES;
        bounds = new Rect();
        backgroundSet = false;

        card = materialCardView;
        cardBackground = new MaterialShapeDrawable(materialCardView.getContext(), attributeSet, defStyleAttr, defStyleRes);
        cardBackground.initializeElevationOverlay(materialCardView.getContext());
        cardBackground.initializeShape();

        ShapeAppearanceModel model = cardBackground.drawableState.shapeAppearanceModel;
        Objects.requireNonNull(model);
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(model);
        TypedArray attributes = materialCardView.getContext().obtainStyledAttributes(attributeSet, R.styleable.CardView, defStyleAttr, R.style.CardView);
        int cornerRadiusIndex = R.styleable.CardView_cardCornerRadius;
        if (attributes.hasValue(cornerRadiusIndex)) {
            builder.setAllCornerSizes(attributes.getDimension(cornerRadiusIndex, 0.0F));
        }

        // Assigned before setShapeAppearance runs so it takes the same model; rippleShapeDrawable
        // is still null at that point and is skipped.
        checkedBackground = new MaterialShapeDrawable();
        this.setShapeAppearance(new ShapeAppearanceModel(builder));
        Resources resources = materialCardView.getResources();
        checkedIconMargin = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_margin);
        checkedIconSize = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_size);
        attributes.recycle();
    }

    /**
     * Returns the largest inset over the four corners, pairing each corner treatment of
     * shapeAppearanceModel with a size taken from the background drawable; e.g. three rounded
     * corners of 10 and one cut corner of 8 give max(2.93, 4) = 4.
     */
    public final float getMaxCornerInset() {
        float topLeftInset = this.getCornerEdgeInset(shapeAppearanceModel.topLeftCorner, cardBackground.getInterpolation());
        SubtitleFormatParser topRightCorner = shapeAppearanceModel.topRightCorner;
        ShapeAppearanceModel corner = cardBackground.drawableState.shapeAppearanceModel;
        MaterialShapeDrawable backgroud = cardBackground;
        float topRightInset = this.getCornerEdgeInset(topRightCorner, corner.topRightCornerSize.calculate(backgroud.getBoundsAsRectF()));
        float bottomRightInset = this.getCornerEdgeInset(shapeAppearanceModel.bottomRightCorner, cardBackground.drawableState.shapeAppearanceModel.bottomRightCornerSize.calculate(cardBackground.getBoundsAsRectF()));
        MaterialShapeDrawable cardBackground = this.cardBackground;
        ShapeAppearanceModel backgroundModel = cardBackground.drawableState.shapeAppearanceModel;
        return Math.max(Math.max(topLeftInset, topRightInset), Math.max(bottomRightInset, this.getCornerEdgeInset(shapeAppearanceModel.bottomLeftCorner, backgroundModel.bottomLeftCornerSize.calculate(cardBackground.getBoundsAsRectF()))));
    }

    /**
     * A rounded corner gives (1 - cos45) * size, so size 8 gives about 2.34. A cut corner gives
     * half its size, so size 8 gives 4. Any other treatment gives 0.
     */
    public final float getCornerEdgeInset(SubtitleFormatParser treatment, float size) {
        if (treatment instanceof CutCornerTreatment) {
            return size / 2.0F;
        } else {
            return treatment instanceof RoundedCornerTreatment ? (float)((1.0D - COS_45_DEGREES) * (double)size) : 0.0F;
        }
    }

    /**
     * Builds the ripple and the three-layer foreground once and returns the same layer afterwards.
     * The ripple is masked by a shape drawable in the current model, so it follows the card's
     * corners.
     */
    public final Drawable getContentDrawable() {
        if (rippleDrawable == null) {
            rippleShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            rippleDrawable = new RippleDrawable(rippleColor, (Drawable)null, rippleShapeDrawable);
        }

        if (checkedLayer == null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable icon = checkedIcon;
            if (icon != null) {
                // With no icon yet, the state list stays empty and the checked state draws
                // nothing.
                stateListDrawable.addState(CHECKED_STATE_SET, icon);
            }

            checkedLayer = new LayerDrawable(new Drawable[]{rippleDrawable, checkedBackground, stateListDrawable});
            checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }

        return checkedLayer;
    }

    /**
     * With compat padding, the vertical inset is 1.5 times the max elevation and the horizontal
     * inset equals it, each plus the max corner inset when shouldAddCornerPadding holds, then
     * rounded up. For example, elevation 4 and corner inset 2.93 give ceil(8.93) = 9 vertically
     * and ceil(6.93) = 7 horizontally.
     */
    public final Drawable wrapWithPadding(Drawable drawable) {
        int horizontalInset;
        int verticalInset;
        if (card.getUseCompatPadding()) {
            verticalInset = (int)Math.ceil(card.getMaxCardElevation() * 1.5F + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F));
            horizontalInset = (int)Math.ceil(card.getMaxCardElevation() + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0F));
        } else {
            horizontalInset = 0;
            verticalInset = 0;
        }

        return new PaddingFreeInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    /**
     * Mutates the icon before tinting so the tint stays on this instance. If the layer exists, the
     * icon slot is swapped by its id; otherwise getContentDrawable picks up checkedIcon when it
     * builds the layer.
     */
    public final void setCheckedIcon(Drawable icon) {
        checkedIcon = icon;
        if (icon != null) {
            checkedIcon = icon.mutate();
            checkedIcon.setTintList(checkedIconTint);
        }

        if (checkedLayer != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable currentIcon = checkedIcon;
            if (currentIcon != null) {
                stateListDrawable.addState(CHECKED_STATE_SET, currentIcon);
            }

            checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, stateListDrawable);
        }

    }

    /**
     * The null checks matter for the call from the constructor, where rippleShapeDrawable is not
     * built yet; later calls restyle the ripple mask too.
     */
    public final void setShapeAppearance(ShapeAppearanceModel model) {
        shapeAppearanceModel = model;
        cardBackground.setShapeAppearanceModel(model);
        MaterialShapeDrawable checked = checkedBackground;
        if (checked != null) {
            checked.setShapeAppearanceModel(model);
        }

        MaterialShapeDrawable ripple = rippleShapeDrawable;
        if (ripple != null) {
            ripple.setShapeAppearanceModel(model);
        }

    }

    /**
     * True only when overlap prevention, compat padding and a round-rect background all hold.
     */
    public final boolean shouldAddCornerPadding() {
        return card.getPreventCornerOverlap() && cardBackground.isRoundRect() && card.getUseCompatPadding();
    }

    /**
     * Content padding becomes bounds plus cornerInset minus radiusInset, truncated to int. For
     * example, a non-round-rect background with a largest corner inset of 4 and no compat padding
     * gives 4 - 0 = 4 on each side. With both flags, a rounded size of 10 and a card radius of 10
     * give 2.93 - 2.93 = 0.
     */
    public final void updateInsets() {
        float radiusInset = 0.0F;
        float cornerInset;
        if (card.getPreventCornerOverlap() && !cardBackground.isRoundRect() || this.shouldAddCornerPadding()) {
            cornerInset = this.getMaxCornerInset();
        } else {
            cornerInset = 0.0F;
        }

        if (card.getPreventCornerOverlap() && card.getUseCompatPadding()) {
            radiusInset = (float)((1.0D - COS_45_DEGREES) * (double)card.getCardViewRadius());
        }

        int inset = (int)(cornerInset - radiusInset);
        CardView cardView = card;
        Rect rect = bounds;
        cardView.mContentPadding.set(rect.left + inset, rect.top + inset, rect.right + inset, rect.bottom + inset);
        CardView.IMPL.updatePadding(cardView.mCardViewDelegate);
    }

    /**
     * The foreground is always rewrapped with the same insets as the background, even when
     * backgroundSet keeps the background unchanged.
     */
    public final void updateBackground() {
        if (!backgroundSet) {
            card.setBackgroundInternal(this.wrapWithPadding(this.cardBackground));
        }
        card.setForeground(this.wrapWithPadding(foregroundDrawable));
    }

    /**
     * Does nothing before getContentDrawable builds the ripple, which takes rippleColor when it is
     * created.
     */
    public final void updateRippleColor() {
        RippleDrawable ripple = rippleDrawable;
        if (ripple != null) {
            ripple.setColor(rippleColor);
        }

    }

    public final void setCardBackgroundColor(ColorStateList color) {
        cardBackground.setFillColor(color);
    }

    /**
     * The stroke goes on checkedBackground, the layer drawn above the ripple, rather than on
     * cardBackground.
     */
    public final void updateStroke() {
        checkedBackground.setStroke((float)strokeWidth, strokeColor);
    }
}
