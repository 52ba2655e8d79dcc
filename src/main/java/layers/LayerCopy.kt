package layers

import android.net.Uri
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * A copy of the layer with each non-null argument applied to its own aspect. Auto light and the
 * uri only apply to image layers (the uri to the background too); other kinds keep theirs.
 */
fun EditorMenuItem.copyWith(
    locked: Boolean? = null,
    show: Boolean? = null,
    shadow: LayerShadow? = null,
    outline: LayerOutline? = null,
    transformInfo: LayerTransformInfo? = null,
    adjusts: List<LayerAdjust>? = null,
    isAutoLightOn: Boolean? = null,
    uri: Uri? = null
): EditorMenuItem = when (this) {
    is EditorMenuImageItem -> copy(
        isLocked = locked ?: isLocked,
        isShow = show ?: isShow,
        shadow = shadow ?: this.shadow,
        outline = outline ?: this.outline,
        transformInfo = transformInfo ?: this.transformInfo,
        adjusts = adjusts ?: this.adjusts,
        isAutoLightOn = isAutoLightOn ?: this.isAutoLightOn,
        uri = uri ?: this.uri
    )
    is EditorMenuTextItem -> copy(
        isLocked = locked ?: isLocked,
        isShow = show ?: isShow,
        shadow = shadow ?: this.shadow,
        outline = outline ?: this.outline,
        transformInfo = transformInfo ?: this.transformInfo,
        adjusts = adjusts ?: this.adjusts
    )
    is EditorMenuBackgroundItem -> copy(
        isLocked = locked ?: isLocked,
        isShow = show ?: isShow,
        shadow = shadow ?: this.shadow,
        outline = outline ?: this.outline,
        transformInfo = transformInfo ?: this.transformInfo,
        adjusts = adjusts ?: this.adjusts,
        uri = uri ?: this.uri
    )
    else -> this
}
