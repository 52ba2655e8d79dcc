/*
 * Value object for a loading dialog that shows a message resource and can never be cancelled,
 * since the constructor fixes cancelable to false. Equality covers both fields.
 */
package app.error;

public final class ProgressLoadingState implements LoadingDialogState {
    public final int messageRes;
    public final boolean cancelable;

    public ProgressLoadingState(int messageRes) {
        this.messageRes = messageRes;
        this.cancelable = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressLoadingState)) {
            return false;
        }
        ProgressLoadingState progressLoadingState = (ProgressLoadingState) obj;
        return this.messageRes == progressLoadingState.messageRes && this.cancelable == progressLoadingState.cancelable;
    }

    @Override
    public final int hashCode() {
        // Adds cancelable's hash to 31 times the message id's hash, so equal objects hash alike;
        // for messageRes 2 and false this gives 1237 + 62 = 1299.
        return Boolean.hashCode(this.cancelable) + (Integer.hashCode(this.messageRes) * 31);
    }

    @Override
    public final String toString() {
        return "ProgressLoading(messageRes=" + this.messageRes + ", cancelable=" + this.cancelable + ")";
    }
}
