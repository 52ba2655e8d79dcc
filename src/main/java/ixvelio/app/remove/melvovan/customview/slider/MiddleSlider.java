/*
 * A slider built on BrushMode whose active track runs from a fixed starting value to the current
 * value, so that it can fill in either direction from a middle point. The constructor applies any
 * android:value attribute and then stores the resulting value as initialValue. getActiveRange
 * reads that stored value each time the track is measured. The remaining getters and setters read
 * and write the styling fields inherited from BrushMode. Many setters return early when nothing
 * changed, then either update the matching Paint or thumb drawable and redraw, or call
 * updateWidgetLayout when a size changes.
 */
package ixvelio.app.remove.melvovan.customview.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.google.android.material.slider.LabelFormatter;

import gf.h_2;
import gf.l_2;

import gk.ParcelUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import s3.ActivityLauncher;

public class MiddleSlider extends BrushMode {

    // The value that is to be used in the middle of the slider.
    public final float initialValue;

    public MiddleSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only one attribute is requested, so index 0 below refers to android:value.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.value});
        if (ta.hasValue(0)) {
            setValue(ta.getFloat(0, 0.0f));
        }
        // Read after the optional setValue, so without the attribute this records whatever value
        // the base class already holds.
        initialValue = getValue();
        // The TypedArray must be recycled once reading is done; nothing reads it after this.
        ta.recycle();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the control as a SeekBar so that accessibility services treat it as a standard
        // seek bar.
        return SeekBar.class.getName();
    }

    @Override
    public float[] getActiveRange() {
        final float minValue = getValueFrom();
        // An anchor at or below the range start gives ordinary slider behaviour: one value fills
        // from valueFrom to that value, and several values fill from the smallest to the largest.
        if (initialValue <= minValue) {
            final float maxSelectedValue = Collections.max(getValues());
            final float minSelectedValue = Collections.min(getValues());
            final float startPoint = normalizeValue(values.size() == 1 ? valueFrom : minSelectedValue);
            final float endPoint = normalizeValue(maxSelectedValue);
            return isRtl() ? new float[] {endPoint, startPoint} : new float[] {startPoint, endPoint};
        }

        // Otherwise the track spans the anchor and the first value in either order. With valueFrom
        // 0, initialValue 50 and value 20, the minimum is 20 and the maximum is 50. A value of 80
        // gives a span from 50 to 80.
        final List<Float> values = Arrays.asList(initialValue, getValue());
        final float maxSelectedValue = Collections.max(values);
        final float minSelectedValue = Collections.min(values);
        final float startPoint = normalizeValue(minSelectedValue);
        final float endPoint = normalizeValue(maxSelectedValue);
        // In right-to-left layouts the two ends are swapped, so the first element is the
        // normalized maximum.
        return isRtl() ? new float[] {endPoint, startPoint} : new float[] {startPoint, endPoint};
    }

    public int getActiveThumbIndex() {
        return activeThumbIndex;
    }

    public int getFocusedThumbIndex() {
        return focusedThumbIndex;
    }

    public int getHaloRadius() {
        return haloRadius;
    }

    public ColorStateList getHaloTintList() {
        return haloColor;
    }

    public int getLabelBehavior() {
        return labelBehavior;
    }

    public float getStepSize() {
        return stepSize;
    }

    public float getThumbElevation() {
        return defaultThumbDrawable.a.m;
    }

    public int getThumbRadius() {
        return thumbRadius;
    }

    public ColorStateList getThumbStrokeColor() {
        return defaultThumbDrawable.a.d;
    }

    public float getThumbStrokeWidth() {
        return defaultThumbDrawable.a.j;
    }

    public ColorStateList getThumbTintList() {
        return defaultThumbDrawable.a.c;
    }

    public int getTickActiveRadius() {
        return tickActiveRadius;
    }

    public ColorStateList getTickActiveTintList() {
        return tickColorActive;
    }

    public int getTickInactiveRadius() {
        return tickInactiveRadius;
    }

    public ColorStateList getTickInactiveTintList() {
        return tickColorInactive;
    }

    public ColorStateList getTickTintList() {
        // This only succeeds while both tick colour lists are equal, for example after
        // setTickTintList has set them to the same list.
        if (!tickColorInactive.equals(tickColorActive)) {
            throw new IllegalStateException(
                    "The inactive and active ticks are different colors. Use the getTickColorInactive() and getTickColorActive() methods instead.");
        }
        return tickColorActive;
    }

    public ColorStateList getTrackActiveTintList() {
        return trackColorActive;
    }

    public int getTrackHeight() {
        return trackHeight;
    }

    public ColorStateList getTrackInactiveTintList() {
        return trackColorInactive;
    }

    public int getTrackSidePadding() {
        return trackSidePadding;
    }

    public ColorStateList getTrackTintList() {
        // The same rule applies to the track: it throws unless the active and inactive colours
        // match, as setTrackTintList leaves them.
        if (!trackColorInactive.equals(trackColorActive)) {
            throw new IllegalStateException(
                    "The inactive and active parts of the track are different colors. Use the getInactiveTrackColor() and getActiveTrackColor() methods instead.");
        }
        return trackColorActive;
    }

    public int getTrackWidth() {
        return trackWidth;
    }

    public float getValue() {
        // The first entry of getValues() is the value that setValue writes, since setValue passes
        // a single value to setValues.
        return getValues().get(0);
    }

    public float getValueFrom() {
        return valueFrom;
    }

    public float getValueTo() {
        return valueTo;
    }

    /**
     * Sets a custom drawable resources to be used for the thumb of this slider.
     * @param drawableResId a drawable resource to be used for the thumb of this slider.
     */
    public void setCustomThumbDrawable(int drawableResId) {
        setCustomThumbDrawable(getResources().getDrawable(drawableResId));
    }

    /**
     * Sets a custom drawable to be used for the thumb of this slider.
     * @param drawable a drawable to be used for the thumb of this slider.
     */
    public void setCustomThumbDrawable(Drawable drawable) {
        // Bounds are set on a new Drawable built from the mutated drawable's constant state.
        // Because bounds belong to each instance, the instance passed in keeps its own bounds.
        Drawable thumbDrawable = drawable.mutate().getConstantState().newDrawable();
        adjustCustomThumbDrawableBounds(thumbDrawable);
        customThumbDrawable = thumbDrawable;
        // Per-value thumb drawables are removed, so only this single custom drawable stays
        // registered.
        customThumbDrawablesForValues.clear();
        postInvalidate();
    }

    public void setFocusedThumbIndex(int index) {
        // The index must name an existing value. With one value, only 0 is accepted.
        if (index < 0 || index >= values.size()) {
            throw new IllegalArgumentException("index out of range");
        }
        focusedThumbIndex = index;
        accessibilityHelper.w(index);
        postInvalidate();
    }

    @Override
    public void setHaloRadius(int radius) {
        if (radius != haloRadius) {
            haloRadius = radius;
            Drawable background = getBackground();
            // A RippleDrawable background draws the halo itself and gets the new radius. Otherwise
            // the view has to redraw so its own halo uses the new radius.
            if (!(getBackground() instanceof RippleDrawable)) {
                postInvalidate();
            } else {
                ((RippleDrawable) background).setRadius(haloRadius);
            }
        }
    }

    public void setHaloRadiusResource(int resourceId) {
        setHaloRadius(getResources().getDimensionPixelSize(resourceId));
    }

    @Override
    public void setHaloTintList(ColorStateList haloTintList) {
        if (!haloTintList.equals(haloColor)) {
            haloColor = haloTintList;
            Drawable background = getBackground();
            if (!(getBackground() instanceof RippleDrawable)) {
                haloPaint.setColor(getColorForState(haloTintList));
                // An alpha of 63 out of 255 draws the self-painted halo at about a quarter of the
                // tint's opacity.
                haloPaint.setAlpha(63);
                invalidate();
            } else {
                ((RippleDrawable) background).setColor(haloTintList);
            }
        }
    }

    @Override
    public void setLabelBehavior(int labelBehavior) {
            if (this.labelBehavior != labelBehavior) {
                this.labelBehavior = labelBehavior;
                requestLayout();
        }
    }

    public void setLabelFormatter(LabelFormatter f) {
        this.formatter = f;
    }

    public void setStepSize(float stepSize) {
        // Negative step sizes throw, and a step size of 0 is accepted. A change sets dirtyConfig
        // so that code reading that flag sees the new step.
        if (stepSize >= 0.0f) {
                if (this.stepSize != stepSize) {
                    this.stepSize = stepSize;
                    dirtyConfig = true;
                    postInvalidate();
            }
        } else {
            // The message is built from the rejected stepSize together with valueFrom and valueTo.
            throw new IllegalArgumentException(
                    ParcelUtils.k(
                            new StringBuilder("The stepSize(")
                                    .append(stepSize).append(") must be 0, or a factor of the valueFrom(").append(valueFrom).append(")-valueTo(")
                            , valueTo, ") range"));
        }
    }

    @Override
    public void setThumbElevation(float elevation) {
        defaultThumbDrawable.l(elevation);
    }

    public void setThumbElevationResource(int resourceId) {
        setThumbElevation(getResources().getDimension(resourceId));
    }

    @Override
    public void setThumbRadius(int radius) {
        if (radius != thumbRadius) {
            thumbRadius = radius;
            h_2 thumbDrawable = defaultThumbDrawable;
            l_2 shapeAppearanceModelBuilder = new l_2();
            // The shape model is rebuilt from the new radius, and the bounds form a square of
            // twice the radius. A radius of 12 gives 24 by 24.
            shapeAppearanceModelBuilder.d(thumbRadius);
            thumbDrawable.setShapeAppearanceModel(shapeAppearanceModelBuilder.a());
            int i = thumbRadius * 2;
            thumbDrawable.setBounds(0, 0, i, i);
            // Custom thumbs are resized along with the default one, so every thumb drawable
            // follows the new radius.
            if (customThumbDrawable != null) {
                adjustCustomThumbDrawableBounds(customThumbDrawable);
            }
            for (Drawable drawable : customThumbDrawablesForValues) {
                adjustCustomThumbDrawableBounds(drawable);
            }
            updateWidgetLayout();
        }
    }

    public void setThumbRadiusResource(int resourceId) {
        setThumbRadius(getResources().getDimensionPixelSize(resourceId));
    }

    @Override
    public void setThumbStrokeColor(ColorStateList stroke) {
        defaultThumbDrawable.q(stroke);
        postInvalidate();
    }

    public void setThumbStrokeColorResource(int i) {
        // A resource id of 0 means no resource, so the call is ignored instead of looking it up.
        if (i != 0) {
            setThumbStrokeColor(ActivityLauncher.getColorStateList(getContext(), i));
        }
    }

    @Override
    public void setThumbStrokeWidth(float i) {
        defaultThumbDrawable.r(i);
        postInvalidate();
    }

    public void setThumbStrokeWidthResource(int i) {
        // As above, an id of 0 leaves the stroke width unchanged.
        if (i != 0) {
            setThumbStrokeWidth(getResources().getDimension(i));
        }
    }

    public void setThumbTintList(ColorStateList thumbTintList) {
        h_2 thumbDrawable = defaultThumbDrawable;
        if (!thumbTintList.equals(thumbDrawable.a.c)) {
            thumbDrawable.m(thumbTintList);
            invalidate();
        }
    }

    @Override
    public void setTickActiveRadius(int radius) {
        if (tickActiveRadius != radius) {
            tickActiveRadius = radius;
            // The stroke width holds the tick diameter, so a radius of 3 gives a stroke of 6.
            activeTicksPaint.setStrokeWidth(radius * 2);
            updateWidgetLayout();
        }
    }

    @Override
    public void setTickActiveTintList(ColorStateList tickColor) {
        if (!tickColor.equals(tickColorActive)) {
            tickColorActive = tickColor;
            activeTicksPaint.setColor(getColorForState(tickColor));
            invalidate();
        }
    }

    @Override
    public void setTickInactiveRadius(int radius) {
        if (tickInactiveRadius != radius) {
            tickInactiveRadius = radius;
            inactiveTicksPaint.setStrokeWidth(radius * 2);
            updateWidgetLayout();
        }
    }

    @Override
    public void setTickInactiveTintList(ColorStateList tickColor) {
        if (!tickColor.equals(tickColorInactive)) {
            tickColorInactive = tickColor;
            inactiveTicksPaint.setColor(getColorForState(tickColor));
            invalidate();
        }
    }

    public void setTickTintList(ColorStateList tickColor) {
        // Both setters receive the same list, so getTickTintList will then return it without
        // throwing.
        setTickInactiveTintList(tickColor);
        setTickActiveTintList(tickColor);
    }

    public void setTickVisible(boolean visible) {
        if (tickVisible != visible) {
            tickVisible = visible;
            postInvalidate();
        }
    }

    @Override
    public void setTrackActiveTintList(ColorStateList color) {
        if (!color.equals(trackColorActive)) {
            trackColorActive = color;
            activeTrackPaint.setColor(getColorForState(color));
            invalidate();
        }
    }

    @Override
    public void setTrackHeight(int trackHeight) {
        if (this.trackHeight != trackHeight) {
            this.trackHeight = trackHeight;
            // Both track paints get the same stroke width, so the active and inactive parts stay
            // equally thick.
            inactiveTrackPaint.setStrokeWidth(trackHeight);
            activeTrackPaint.setStrokeWidth(this.trackHeight);
            updateWidgetLayout();
        }
    }

    @Override
    public void setTrackInactiveTintList(ColorStateList color) {
        if (!color.equals(trackColorInactive)) {
            trackColorInactive = color;
            inactiveTrackPaint.setColor(getColorForState(color));
            invalidate();
        }
    }

    public void setTrackTintList(ColorStateList tintList) {
        // Setting both parts to one list is what allows getTrackTintList to succeed afterwards.
        setTrackInactiveTintList(tintList);
        setTrackActiveTintList(tintList);
    }

    public void setValue(float value) {
        setValues(value);
    }

    public void setValueFrom(float from) {
        valueFrom = from;
        // Changing the range start sets dirtyConfig so the new bound is seen where that flag is
        // read.
        dirtyConfig = true;
        postInvalidate();
    }

    public void setValueTo(float to) {
        valueTo = to;
        // Changing the range end sets dirtyConfig in the same way as valueFrom.
        dirtyConfig = true;
        postInvalidate();
    }
}
