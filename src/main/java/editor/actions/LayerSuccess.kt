package editor.actions

import android.net.Uri

/**
 * A LayerResult for a finished layer, with value equality on layerId and uri. A null uri adds 0 to
 * the 31-multiplier hash.
 */
class LayerSuccess(val uri: Uri?, val layerId: Int) : LayerResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LayerSuccess) return false

        if (layerId != other.layerId) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        var result = layerId
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Success(layerId=$layerId, uri=$uri)"
    }
}
