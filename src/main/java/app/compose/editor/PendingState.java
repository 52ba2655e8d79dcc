/*
 * A Pending status built by passing 18 to ProcessingStatus, with PENDING as its shared instance.
 */
package app.compose.editor;

import status.ProcessingStatus;

public final class PendingState extends ProcessingStatus {
    public static final PendingState PENDING = new PendingState(18);

    public PendingState(int i) {
        super(i);
    }

    /**
     * Equality depends on type alone, so any two PendingState objects are equal, which matches the
     * constant hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2090025966;
    }

    @Override
    public final String toString() {
        return "Pending";
    }
}
