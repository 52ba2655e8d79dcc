package app.editor.state

/**
 * Equality and hash use all three fields, so two states with the same list, service and flag
 * compare equal.
 */
class UiState(
    val walkthroughData: List<WalkthroughData>,
    val service: String,
    val shouldGoNext: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiState) return false
        if (walkthroughData != other.walkthroughData) return false
        if (service != other.service) return false
        return shouldGoNext == other.shouldGoNext
    }

    override fun hashCode(): Int {
        var result = walkthroughData.hashCode()
        // Standard 31 multiplier combining, in the same field order as equals.
        result = 31 * result + service.hashCode()
        result = 31 * result + shouldGoNext.hashCode()
        return result
    }

    override fun toString(): String {
        return "UiState(walkthroughData=$walkthroughData, service=$service, shouldGoNext=$shouldGoNext)"
    }
}
