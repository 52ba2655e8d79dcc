/*
 * Singleton PickerImageState for when no image is present; getPainter returns null and toString
 * gives "Empty".
 */
package app.painting;

import androidx.compose.ui.graphics.painter.Painter;

public final class EmptyState extends PickerImageState {
    public static final EmptyState EMPTY;

    static {
        EMPTY = new EmptyState();
    }

    public String toString() {
        return "Empty";
    }

    public int hashCode() {
        return -1863439752;
    }

    /**
     * Any EmptyState counts as equal and hashCode returns one constant, so the two methods stay
     * consistent even for extra instances.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EmptyState) {
            return true;
        }
        return false;
    }

    @Override
    public Painter getPainter() {
        return null;
    }
}
