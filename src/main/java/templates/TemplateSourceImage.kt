package templates

import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import template.FragmentArgs

/**
 * The template's concepts with the source image of each replaceable one taken from this removal
 * result (its cut-out), as the picker's own templates route does for an image without a subject.
 */
fun RemovedImageData.calculateUri(template: Template): List<Concept> = FragmentArgs.replaceConcepts(this, template)
