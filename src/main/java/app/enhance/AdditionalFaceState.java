/*
 * Immutable value holder that pairs a model count with a faces object taken from a list, comparing
 * both fields in equals and mixing both into hashCode so that instances can serve as map keys or
 * be compared as state snapshots.
 */
package app.enhance;

import java.util.List;

public final class AdditionalFaceState {
    public final int modelCount;
    /**
     * Holds the list passed to the constructor, but typed as Object; equals and hashCode call
     * methods on it directly, so it must be non-null.
     */
    public final Object faces;

    public AdditionalFaceState(int i, List list) {
        this.modelCount = i;
        this.faces = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdditionalFaceState)) {
            return false;
        }
        AdditionalFaceState state = (AdditionalFaceState) obj;
        if (this.modelCount != state.modelCount) {
            return false;
        }
        if (!this.faces.equals(state.faces)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with modelCount 2 and a faces hash of h, the result is h + 62, because
        // Integer.hashCode returns the int itself.
        return this.faces.hashCode() + (Integer.hashCode(this.modelCount) * 31);
    }

    @Override
    public final String toString() {
        return "AdditionalFaceState(modelCount=" + this.modelCount + ", faces=" + this.faces + ")";
    }
}
