/*
 * Immutable value holding whether super erase is enabled; the no-argument constructor gives false.
 * equals and hashCode both depend only on that flag, so two instances with the same flag are
 * interchangeable as keys.
 */
package app.ui.compose;

public final class UiState {
    public final boolean isSuperEraseEnabled;

    public UiState() {
        this(false);
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isSuperEraseEnabled);
    }

    public UiState(boolean z) {
        this.isSuperEraseEnabled = z;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof UiState)) return false;
        UiState other = (UiState) object;
        return isSuperEraseEnabled == other.isSuperEraseEnabled;
    }

    @Override
    public String toString() {
        return "UiState(isSuperEraseEnabled=" + this.isSuperEraseEnabled + ")";
    }
}
