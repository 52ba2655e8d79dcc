package layeroutline

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import outlines.isNone as outlineIsNone

/** Whether a layer has no outline (outlines.isNone). */
object OutlineChecks {
    fun isNone(outline: LayerOutline): Boolean = outline.outlineIsNone()
}
