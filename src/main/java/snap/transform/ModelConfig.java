/*
 * Immutable value of six floats for rotation, scale, translation and content size, with
 * value-based equality, hashing and a readable string form.
 */
package snap.transform;

public final class ModelConfig {

    public final float rotation;
    public final float scale;
    public final float translateX;
    public final float translateY;
    public final float contentWidth;
    public final float contentHeight;

    public ModelConfig(float f, float f2, float f3, float f4, float f5, float f6) {
        this.rotation = f;
        this.scale = f2;
        this.translateX = f3;
        this.translateY = f4;
        this.contentWidth = f5;
        this.contentHeight = f6;
    }

    /**
     * Identity defaults: no rotation or translation, a scale of 1 and a content size of 1 by 1.
     */
    public ModelConfig() {
        this(0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F);
    }

    public final float getContentWidth() {
        return this.contentWidth;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final float getScale() {
        return this.scale;
    }

    public final float getTranslateX() {
        return this.translateX;
    }

    public final float getTranslateY() {
        return this.translateY;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModelConfig)) {
            return false;
        }
        ModelConfig transformInfo = (ModelConfig) obj;
        // Float.compare treats NaN as equal to NaN and keeps 0.0f and -0.0f apart, so equals
        // agrees with the Float.hashCode values used in hashCode.
        return Float.compare(this.rotation, transformInfo.rotation) == 0 && Float.compare(this.scale, transformInfo.scale) == 0 && Float.compare(this.translateX, transformInfo.translateX) == 0 && Float.compare(this.translateY, transformInfo.translateY) == 0 && Float.compare(this.contentWidth, transformInfo.contentWidth) == 0 && Float.compare(this.contentHeight, transformInfo.contentHeight) == 0;
    }

    public final int hashCode() {
        // A standard fold with multiplier 31 over the fields in declaration order, with rotation
        // innermost and contentHeight added last.
        return Float.hashCode(this.contentHeight) + ((Float.hashCode(this.contentWidth) + ((Float.hashCode(this.translateY) + ((Float.hashCode(this.translateX) + ((Float.hashCode(this.scale) + (Float.hashCode(this.rotation) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // The text starts with SnapTransformInfo( rather than the class name; for the default
        // instance it reads SnapTransformInfo(rotation=0.0, scale=1.0, translateX=0.0,
        // translateY=0.0, contentWidth=1.0, contentHeight=1.0).
        StringBuilder sb = new StringBuilder("SnapTransformInfo(rotation=");
        sb.append(this.rotation);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append(", translateX=");
        sb.append(this.translateX);
        sb.append(", translateY=");
        sb.append(this.translateY);
        sb.append(", contentWidth=");
        sb.append(this.contentWidth);
        sb.append(", contentHeight=");
        sb.append(this.contentHeight);
        sb.append(')');
        return sb.toString();
    }
}
