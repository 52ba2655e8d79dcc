/*
 * A CropAspectRatio given by two integer parts, with value equality on both parts, so two
 * instances built from the same pair, such as 16 and 9, compare equal and hash alike.
 */
package ixvelio.app.remove.screen.removebg.crop;

public final class FixedAspectRatio extends CropAspectRatio {
    public final int aspectRatioX;
    public final int aspectRatioY;

    public FixedAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedAspectRatio)) {
            return false;
        }
        FixedAspectRatio fixedAspectRatio = (FixedAspectRatio) obj;
        // Compares the raw parts, so 2:4 and 1:2 are not equal even though they describe the same
        // shape.
        return this.aspectRatioX == fixedAspectRatio.aspectRatioX && this.aspectRatioY == fixedAspectRatio.aspectRatioY;
    }

    public final int hashCode() {
        return Integer.hashCode(this.aspectRatioY) + (Integer.hashCode(this.aspectRatioX) * 31);
    }

    public final String toString() {
        return "FixedRatio(aspectRatioX=" + this.aspectRatioX + ", aspectRatioY=" + this.aspectRatioY + ")";
    }
}
