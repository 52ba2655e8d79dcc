package layerstyle

import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import mapping.toLayerOutline
import mapping.toLayerShadow

/** A concept's outline and shadow as the layer editor reads them (mapping.toLayerOutline / toLayerShadow). */
object ConceptLayerStyles {
    fun outlineOf(concept: Concept): LayerOutline = concept.toLayerOutline()

    fun shadowOf(concept: Concept): LayerShadow = concept.toLayerShadow()
}
