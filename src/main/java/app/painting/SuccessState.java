/*
 * PickerImageState for a loaded image, carrying the BitmapPainter to draw. equals, hashCode and
 * toString all defer to that painter, so two SuccessState values match exactly when their painters
 * are equal.
 */
package app.painting;

import androidx.compose.ui.graphics.painter.BitmapPainter;
import androidx.compose.ui.graphics.painter.Painter;

public final class SuccessState extends PickerImageState {
    public final BitmapPainter painter;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessState)) {
            return false;
        }
        SuccessState successState = (SuccessState) obj;
        return this.painter.equals(successState.painter);
    }

    public int hashCode() {
        return this.painter.hashCode();
    }

    public String toString() {
        return "Success(painter=" + this.painter + ")";
    }

    /**
     * Stores the painter as given; getPainter hands back that same object, unlike the empty and
     * loading states, which return null.
     */
    public SuccessState(BitmapPainter painter) {
        this.painter = painter;
    }

    @Override
    public Painter getPainter() {
        return this.painter;
    }
}
