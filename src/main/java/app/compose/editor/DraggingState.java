/*
 * Represents a mid-drag position as a normalised fraction. Equality uses Float.compare, so NaN
 * equals NaN and 0.0 differs from -0.0. This matters because dragState uses structural equality,
 * and an equal value does not count as a change.
 */
package app.compose.editor;

public final class DraggingState extends DragProgress {
    public final float progress;

    public DraggingState(float f) {
        this.progress = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DraggingState) && Float.compare(this.progress, ((DraggingState) obj).progress) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.progress);
    }

    @Override
    public final String toString() {
        return "Dragging(progress=" + this.progress + ")";
    }
}
