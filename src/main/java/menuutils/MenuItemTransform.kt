package menuutils

import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import layers.copyWith
import kotlin.math.abs

/**
 * The layer with its transform flipped or rotated: a flip is a negative scale on its axis, the
 * rotation is in degrees; a shadow or outline replaces the layer's. Arguments left null keep the layer's own.
 */
fun copyWith(
    item: EditorMenuItem,
    isFlippedHorizontal: Boolean? = null,
    isFlippedVertical: Boolean? = null,
    rotated: Float? = null,
    shadow: LayerShadow? = null,
    outline: LayerOutline? = null
): EditorMenuItem {
    val info = item.transformInfo
    val scaleX = isFlippedHorizontal?.let { if (it) -abs(info.scaleX) else abs(info.scaleX) } ?: info.scaleX
    val scaleY = isFlippedVertical?.let { if (it) -abs(info.scaleY) else abs(info.scaleY) } ?: info.scaleY
    return item.copyWith(transformInfo = info.copy(scaleX = scaleX, scaleY = scaleY, rotation = rotated ?: info.rotation), shadow = shadow, outline = outline)
}
