package template

import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import util.orFalse

/**
 * Template helpers of the picker.
 */
object FragmentArgs {
    /**
     * The template's concepts with every replaceable one showing the picked image (its cut-out
     * uri) and marked replaced; the others are kept as they are.
     */
    fun replaceConcepts(data: RemovedImageData, template: Template): List<Concept> =
        template.concepts.orEmpty().map { concept ->
            if (concept.isReplaceable.orFalse() && concept.image != null) {
                concept.copy(image = concept.image.copy(path = data.rmbgUri.toString()), wasReplaced = true)
            } else {
                concept
            }
        }
}
