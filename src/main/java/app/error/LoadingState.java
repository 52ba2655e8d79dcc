/*
 * Value object for a loading dialog state that records only whether the dialog may be cancelled.
 * Equality, the hash and the text form all come from that one flag, so any two instances with the
 * same flag are interchangeable.
 */
package app.error;

public final class LoadingState implements LoadingDialogState {
    public final boolean cancelable;

    public LoadingState(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        return this.cancelable == ((LoadingState) obj).cancelable;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.cancelable);
    }

    @Override
    public final String toString() {
        return "Loading(cancelable=" + this.cancelable + ")";
    }
}
