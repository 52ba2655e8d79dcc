/*
 * Stateless singleton MaskState value that prints as Removed; equality goes by type and the hash
 * code is a fixed constant, so every instance matches INSTANCE.
 */
package app.editor;


public final class RemovedState extends MaskState {
    public static final RemovedState INSTANCE = new RemovedState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemovedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -499238561;
    }

    @Override
    public final String toString() {
        return "Removed";
    }
}
