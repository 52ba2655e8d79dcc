/*
 * A ProcessRequest that carries only an integer enhancement factor, with value semantics: two
 * instances are equal exactly when their factors match.
 */
package app.enhance;

import app.error.ProcessRequest;


public final class EnhanceImage implements ProcessRequest {
    public final int factor;

    public EnhanceImage(int i) {
        this.factor = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnhanceImage)) {
            return false;
        }
        EnhanceImage enhanceImage = (EnhanceImage) obj;
        return this.factor == enhanceImage.factor;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value unchanged, so a factor of 4 hashes to 4, which keeps
        // hashCode consistent with equals.
        return Integer.hashCode(this.factor);
    }

    @Override
    public final String toString() {
        return "EnhanceImage(factor=" + this.factor + ")";
    }
}
