/*
 * Builds a template image's layer transform by taking LayerItemFactory's result and copying it
 * with the masking flag set.
 */
package transform

import factory.LayerItemFactory
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo

/** A template image's place on the canvas (LayerItemFactory.transformInfo), masking or not. */
object LayerTransformFactory {
    /**
     * isMasking defaults to false, so callers that leave it out get a non-masking copy.
     */
    fun create(imageInfo: Image, position: Position, aspectRatio: AspectRatio, isMasking: Boolean = false): LayerTransformInfo =
        LayerItemFactory.transformInfo(imageInfo, position, aspectRatio).copy(isMasking = isMasking)
}
