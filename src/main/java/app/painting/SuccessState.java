package app.painting;

import u1.a_2;
import u1.b_2;

/**
 * Equality and hash follow the painter only, so two states with equal painters count as the same.
 */
public final class SuccessState extends PickerImageState {
    public final a_2 painter;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessState)) {
            return false;
        }
        SuccessState successState = (SuccessState) obj;
        // A null painter would throw here and in hashCode.
        return this.painter.equals(successState.painter);
    }

    public int hashCode() {
        return this.painter.hashCode();
    }

    public String toString() {
        return "Success(painter=" + this.painter + ")";
    }

    public SuccessState(a_2 painter) {
        this.painter = painter;
    }

    @Override
    public b_2 getPainter() {
        return this.painter;
    }
}
