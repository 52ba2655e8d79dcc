/*
 * Stateless singleton MaskState for the uninitialized case. Its toString gives UnInitializer,
 * every instance is equal to every other, and the hash code is a fixed constant.
 */
package app.editor;


public final class UninitializedState extends MaskState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UninitializedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 261454920;
    }

    @Override
    public final String toString() {
        return "UnInitializer";
    }
}
