/*
 * A Loading status built by passing 18 to ProcessingStatus, with LOADING as its shared instance.
 */
package app.compose.editor;

import status.ProcessingStatus;

public final class LoadingState extends ProcessingStatus {
    public static final LoadingState LOADING = new LoadingState(18);

    public LoadingState(int i) {
        super(i);
    }

    /**
     * Equality depends on type alone, so any two LoadingState objects are equal, which matches the
     * constant hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1185703021;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
