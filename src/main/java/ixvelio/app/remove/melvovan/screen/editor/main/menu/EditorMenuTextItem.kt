/*
 * Describes a text layer as an EditorMenuItem. It holds its id, its TextItem and the layer
 * settings, which default to an untransformed, unlocked, visible layer with no shadow, outline or
 * adjustments.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

data class EditorMenuTextItem(
    override val layerId: Int,
    val textItem: TextItem,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    override val adjusts: List<LayerAdjust> = emptyList(),
) : EditorMenuItem {

    /**
     * The menu title is the layer's own text, so it changes whenever the text changes.
     */
    override val title: String
        get() = textItem.text

    /**
     * Both wasReplaced and isReplaceable are fixed at false, so isSample, which is isReplaceable
     * && !wasReplaced, is always false for text layers.
     */
    override val wasReplaced: Boolean
        get() = false

    override val isReplaceable: Boolean
        get() = false

    override val isSample: Boolean
        get() = isReplaceable && !wasReplaced
}
