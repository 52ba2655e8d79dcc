/*
 * A LayerResult for a failed layer, with value equality on layerId and throwable. Its hash follows
 * the usual 31-multiplier scheme, and toString prints both fields.
 */
package editor.actions

class LayerError(val layerId: Int, val throwable: Throwable) : LayerResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayerError) return false

        if (layerId != other.layerId) return false
        if (throwable != other.throwable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = layerId
        result = 31 * result + throwable.hashCode()
        return result
    }

    override fun toString(): String {
        return "Error(layerId=$layerId, throwable=$throwable)"
    }
}
