/*
 * Stateless singleton MaskState value that prints as Empty; every EmptyState instance is equal to
 * every other and all share one fixed hash code.
 */
package app.editor;


public final class EmptyState extends MaskState {
    public static final EmptyState INSTANCE = new EmptyState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1330718196;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
