package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust

/** Receives the adjust sub-menu's values for its layer: while a slider moves, and once committed. */
fun interface AdjustListener {
    fun notifyValueChanged(item: EditorMenuItem, adjusts: List<LayerAdjust>)

    /** A value while the slider still moves; a listener that only applies committed values ignores it. */
    fun notifyValuePreview(item: EditorMenuItem, adjusts: List<LayerAdjust>) {}
}
