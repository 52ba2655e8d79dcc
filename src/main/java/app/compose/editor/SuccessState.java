/*
 * Serves as the single "Success" processing status. All instances are equal to each other, and the
 * hash code is constant.
 */
package app.compose.editor;

import status.ProcessingStatus;

public final class SuccessState extends ProcessingStatus {
    public static final SuccessState INSTANCE = new SuccessState(18);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 905443930;
    }

    @Override
    public final String toString() {
        return "Success";
    }

    public SuccessState(int i) {
        super(i);
    }
}
