package menuutils

import editormenu.EditorMenuItem
import layers.copyWith
import kotlin.math.abs

/**
 * The layer with its transform flipped or rotated: a flip is a negative scale on its axis, the
 * rotation is in degrees. Arguments left null keep the layer's own.
 */
fun copyWith(
    item: EditorMenuItem,
    isFlippedHorizontal: Boolean? = null,
    isFlippedVertical: Boolean? = null,
    rotated: Float? = null
): EditorMenuItem {
    val info = item.transformInfo
    val scaleX = isFlippedHorizontal?.let { if (it) -abs(info.scaleX) else abs(info.scaleX) } ?: info.scaleX
    val scaleY = isFlippedVertical?.let { if (it) -abs(info.scaleY) else abs(info.scaleY) } ?: info.scaleY
    return item.copyWith(transformInfo = info.copy(scaleX = scaleX, scaleY = scaleY, rotation = rotated ?: info.rotation))
}
