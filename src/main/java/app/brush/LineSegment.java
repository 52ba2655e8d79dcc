/*
 * Immutable straight-line shape between two points in coordinates relative to the canvas bounds.
 * BrushState adds one when the pointer moves more than 10 units between brush drags after a
 * previous point exists. Equality and hashing cover all four floats.
 */
package app.brush;

public final class LineSegment extends BrushElement {

    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    @Override
    public final String toString() {
        return "Line(startX=" + this.startX + ", startY=" + this.startY + ", endX=" + this.endX + ", endY=" + this.endY + ')';
    }

    @Override
    public final int hashCode() {
        // The four Float hash codes are folded with multiplier 31 in field order. Swapping start
        // and end therefore usually gives a different hash, just as equals treats it as a
        // different segment.
        int result = Float.hashCode(this.startX);
        result = result * 31 + Float.hashCode(this.startY);
        result = result * 31 + Float.hashCode(this.endX);
        return result * 31 + Float.hashCode(this.endY);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LineSegment)) {
            return false;
        } else {
            LineSegment segment = (LineSegment) other;
            if (Float.compare(this.startX, segment.startX) != 0) {
                return false;
            } else if (Float.compare(this.startY, segment.startY) != 0) {
                return false;
            } else if (Float.compare(this.endX, segment.endX) != 0) {
                return false;
            } else {
                return Float.compare(this.endY, segment.endY) == 0;
            }
        }
    }

    public LineSegment(float startX, float startY, float endX, float endY) {
        super();
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
