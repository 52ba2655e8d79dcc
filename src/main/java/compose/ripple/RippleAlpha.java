/*
 * Immutable holder of four float alpha values, one for each interaction state, with value-based
 * equals, hashCode and toString.
 */
package compose.ripple;

public final class RippleAlpha {
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public RippleAlpha(float f, float f2, float f3, float f4) {
        this.draggedAlpha = f;
        this.focusedAlpha = f2;
        this.hoveredAlpha = f3;
        this.pressedAlpha = f4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleAlpha)) {
            return false;
        }
        RippleAlpha rippleAlpha = (RippleAlpha) obj;
        // Uses float ==, so an instance holding NaN is not equal even to a copy of itself, while
        // 0.0f and -0.0f compare equal.
        return this.draggedAlpha == rippleAlpha.draggedAlpha && this.focusedAlpha == rippleAlpha.focusedAlpha && this.hoveredAlpha == rippleAlpha.hoveredAlpha && this.pressedAlpha == rippleAlpha.pressedAlpha;
    }

    /**
     * Combines all four fields, starting from draggedAlpha.
     */
    public final int hashCode() {
        return Float.hashCode(this.pressedAlpha) + v.a_2.d(this.hoveredAlpha, v.a_2.d(this.focusedAlpha, Float.hashCode(this.draggedAlpha) * 31, 31), 31);
    }

    public final String toString() {
        // For preset b in a0_2 the output begins RippleAlpha(draggedAlpha=0.16, focusedAlpha=0.24,
        // hoveredAlpha=0.08, pressedAlpha=.
        StringBuilder sb = new StringBuilder("RippleAlpha(draggedAlpha=");
        sb.append(this.draggedAlpha);
        sb.append(", focusedAlpha=");
        sb.append(this.focusedAlpha);
        sb.append(", hoveredAlpha=");
        sb.append(this.hoveredAlpha);
        sb.append(", pressedAlpha=");
        return v.a_2.g(sb, this.pressedAlpha, ')');
    }
}
