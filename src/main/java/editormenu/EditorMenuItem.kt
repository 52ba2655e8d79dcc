/*
 * Declares only read-only properties, so code holding an EditorMenuItem can read a layer's
 * placement, lock and visibility flags, styling, replacement state and adjustments, but cannot
 * change any of them through this type.
 */
package editormenu

import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/** A layer as the editor's menus list it: image, text or the background. */
interface EditorMenuItem {
    val title: String
    val layerId: Int
    val transformInfo: LayerTransformInfo
    val isLocked: Boolean
    val isShow: Boolean
    val shadow: LayerShadow
    val outline: LayerOutline
    val isReplaceable: Boolean
    val wasReplaced: Boolean
    val adjusts: List<LayerAdjust>
    val isSample: Boolean
}
