/*
 * GradientDrawable for round buttons, built from styled attributes by create with a fill color, a
 * border width and color, and either one radius or four per-corner radii. When
 * adjustBoundsToRadius is on, each bounds change resets the corner radius to half the shorter
 * side, giving a pill or circle. While shouldUseSuperColor returns true, color state lists go to
 * GradientDrawable's own ColorStateList setters; the other path stores them and resolves colors
 * for the current state in onStateChange.
 */
package app.ui.roundbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.R;

public class RoundButtonDrawable extends GradientDrawable {
    /**
     * Defaults to true, so a drawable built directly rather than via create turns pill-shaped on
     * its first bounds change.
     */
    private boolean adjustBoundsToRadius = true;
    private ColorStateList fillColor;
    private ColorStateList strokeColor;
    private int strokeWidth = 0;

    /**
     * Selects the path for setFillColor and setBorder; with true, the fillColor, strokeColor and
     * strokeWidth fields stay unset and GradientDrawable tracks state itself.
     */
    private boolean shouldUseSuperColor() {
        return true;
    }

    public void setFillColor(@Nullable ColorStateList fillColor) {
        if (shouldUseSuperColor()) {
            super.setColor(fillColor);
            return;
        }
        this.fillColor = fillColor;
        // Resolves the color for the current state, falling back to 0 (transparent); onStateChange
        // re-resolves it when the state changes.
        setColor(fillColor != null ? fillColor.getColorForState(getState(), 0) : 0);
    }

    public void setAdjustBoundsToRadius(boolean adjustBoundsToRadius) {
        this.adjustBoundsToRadius = adjustBoundsToRadius;
    }

    public void setBorder(int w, @Nullable ColorStateList stroke) {
        if (shouldUseSuperColor()) {
            super.setStroke(w, stroke);
            return;
        }
        this.strokeWidth = w;
        this.strokeColor = stroke;
        setStroke(w, stroke != null ? stroke.getColorForState(getState(), 0) : 0);
    }

    @Override
    public boolean isStateful() {
        // Reports stateful when either stored list varies by state; otherwise GradientDrawable
        // decides.
        ColorStateList backgroundList = this.fillColor;
        if (backgroundList != null && backgroundList.isStateful()) {
            return true;
        }
        ColorStateList strokeList = this.strokeColor;
        if (strokeList == null || !strokeList.isStateful()) {
            return super.isStateful();
        }
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (this.adjustBoundsToRadius) {
            // Example: bounds of 200x81 give a minimum of 81, and integer division yields 40, so
            // both ends become half-circles.
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean invalidateSelf = super.onStateChange(state);
        if (this.fillColor != null) {
            setColor(this.fillColor.getColorForState(state, 0));
            invalidateSelf = true;
        }
        if (this.strokeColor != null) {
            // Returns true right after the stroke update, so a redraw is requested whenever a
            // stroke list is stored.
            setStroke(this.strokeWidth, this.strokeColor.getColorForState(state, 0));
            return true;
        }
        return invalidateSelf;
    }

    public static RoundButtonDrawable create(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton, defStyleAttr, 0);
        ColorStateList backgroundColor = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_backgroundColor);
        ColorStateList strokeColor = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_borderColor);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_borderWidth, 0);
        boolean isRadiusAdjustBounds = a.getBoolean(R.styleable.QMUIRoundButton_qmui_isRadiusAdjustBounds, false);
        int radius = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radius, 0);
        int radiusTopLeft = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radiusTopLeft, 0);
        int radiusTopRight = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radiusTopRight, 0);
        int radiusBottomLeft = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radiusBottomLeft, 0);
        int radiusBottomRight = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radiusBottomRight, 0);
        // All values are read before recycle, because the TypedArray must not be used afterwards.
        a.recycle();
        RoundButtonDrawable drawable = new RoundButtonDrawable();
        drawable.setFillColor(backgroundColor);
        drawable.setBorder(strokeWidth, strokeColor);
        if (radiusTopLeft <= 0 && radiusTopRight <= 0 && radiusBottomLeft <= 0 && radiusBottomRight <= 0) {
            drawable.setCornerRadius((float) radius);
            // A fixed positive radius turns off bounds-driven rounding so onBoundsChange does not
            // overwrite it; with radius 0 the attribute decides.
            if (radius > 0) {
                isRadiusAdjustBounds = false;
            }
            drawable.setAdjustBoundsToRadius(isRadiusAdjustBounds);
        } else {
            // Holds x,y pairs per corner in the order top-left, top-right, bottom-right,
            // bottom-left; for example, only radiusTopLeft=8 gives [8,8,0,0,0,0,0,0].
            float[] rids = new float[8];
            rids[1] = (float) radiusTopLeft;
            rids[0] = (float) radiusTopLeft;
            rids[3] = (float) radiusTopRight;
            rids[2] = (float) radiusTopRight;
            rids[5] = (float) radiusBottomRight;
            rids[4] = (float) radiusBottomRight;
            rids[7] = (float) radiusBottomLeft;
            rids[6] = (float) radiusBottomLeft;
            drawable.setCornerRadii(rids);
            // Bounds changes never resize per-corner radii.
            drawable.setAdjustBoundsToRadius(false);
        }
        return drawable;
    }
}
