/*
 * Represents a failed image load: it carries the error message, has no painter to draw, and is
 * equal to another error exactly when the messages match.
 */
package app.painting

import androidx.compose.ui.graphics.painter.Painter
import km.ZU.NKnNQ

class ErrorImageState(
    val message: String,
) : PickerImageState() {
    override val painter: Painter?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorImageState) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int = message.hashCode()

    /**
     * The text is the message followed by a constant suffix from NKnNQ.
     */
    override fun toString(): String = "Error(message=" + message + NKnNQ.yWlzbki
}
