/*
 * Singleton PickerImageState used while an image loads; it has no painter and prints as "Loading".
 */
package app.painting;

import androidx.compose.ui.graphics.painter.Painter;

public final class LoadingState extends PickerImageState {
    public static final LoadingState LOADING;

    static {
        LOADING = new LoadingState();
    }

    public String toString() {
        return "Loading";
    }

    public int hashCode() {
        return -2098731097;
    }

    /**
     * Equality is by type, not identity, and hashCode is a fixed constant, so every LoadingState
     * instance matches LOADING.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LoadingState) {
            return true;
        }
        return false;
    }

    @Override
    public Painter getPainter() {
        return null;
    }
}
