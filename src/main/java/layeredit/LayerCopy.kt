package layeredit

import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

/** A copy of the layer with the given flags and transform; other kinds of layer come back as they are. */
fun EditorMenuItem.copyItem(
    isShow: Boolean = this.isShow,
    isLocked: Boolean = this.isLocked,
    transformInfo: LayerTransformInfo = this.transformInfo
): EditorMenuItem = when (this) {
    is EditorMenuImageItem -> copy(isShow = isShow, isLocked = isLocked, transformInfo = transformInfo)
    is EditorMenuTextItem -> copy(isShow = isShow, isLocked = isLocked, transformInfo = transformInfo)
    is EditorMenuBackgroundItem -> copy(isShow = isShow, isLocked = isLocked, transformInfo = transformInfo)
    else -> this
}
