/*
 * Immutable UI state saying whether undo and redo are available, compared by value over both
 * flags.
 */
package app.minebex.state;

public final class UndoRedoUiState {
    public final boolean canUndo;
    public final boolean canRedo;

    /**
     * The default state has both actions unavailable.
     */
    public UndoRedoUiState() {
        this(false, false);
    }

    public UndoRedoUiState(boolean canUndo, boolean canRedo) {
        this.canUndo = canUndo;
        this.canRedo = canRedo;
    }

    public static UndoRedoUiState create(boolean canUndo, boolean canRedo) {
        return new UndoRedoUiState(canUndo, canRedo);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UndoRedoUiState)) {
            return false;
        } else {
            UndoRedoUiState state = (UndoRedoUiState) other;
            if (this.canUndo != state.canUndo) {
                return false;
            } else {
                return this.canRedo == state.canRedo;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. With canUndo true and canRedo false this gives
        // 1231*31 + 1237 = 39398, so swapping the flags changes the hash.
        int hash = Boolean.hashCode(this.canUndo) * 31;
        return Boolean.hashCode(this.canRedo) + hash;
    }

    @Override
    public String toString() {
        return "UndoRedoUiState(canUndo=" + this.canUndo + ", canRedo=" + this.canRedo + ")";
    }
}
