/*
 * Immutable dot shape: a position relative to the canvas bounds and the brush size passed in as
 * radius. BrushState adds one for each brush drag that does not jump far. Equality and hashing
 * cover all three floats.
 */
package app.brush;

public final class DotPoint extends BrushElement {

    public final float startX;
    public final float startY;
    public final float radius;

    @Override
    public final String toString() {
        return "Point(startX=" + this.startX + ", startY=" + this.startY + ", radius=" + this.radius + ')';
    }

    @Override
    public final int hashCode() {
        // The three Float hash codes are folded in field order with multiplier 31, matching the
        // fields that equals compares.
        int result = Float.hashCode(this.startX);
        result = result * 31 + Float.hashCode(this.startY);
        return result * 31 + Float.hashCode(this.radius);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DotPoint)) {
            return false;
        } else {
            DotPoint point = (DotPoint) other;
            if (Float.compare(this.startX, point.startX) != 0) {
                return false;
            } else if (Float.compare(this.startY, point.startY) != 0) {
                return false;
            } else {
                return Float.compare(this.radius, point.radius) == 0;
            }
        }
    }

    public DotPoint(float startX, float startY, float radius) {
        super();
        this.startX = startX;
        this.startY = startY;
        this.radius = radius;
    }
}
