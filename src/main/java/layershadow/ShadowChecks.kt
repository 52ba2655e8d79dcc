package layershadow

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import shadows.isNone as shadowIsNone

/** Whether a layer has no shadow (shadows.isNone). */
object ShadowChecks {
    fun isNone(shadow: LayerShadow): Boolean = shadow.shadowIsNone()
}
