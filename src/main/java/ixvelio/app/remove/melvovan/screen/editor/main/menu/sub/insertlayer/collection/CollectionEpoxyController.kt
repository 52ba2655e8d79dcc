/*
 * Turns each image graphic shape into a thumbnail tile that marks pro-only items and reports taps
 * with the shape and its index. A shape with no thumbnail path throws IllegalArgumentException
 * while models are built.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection

import kx.CollectionItemViewModel
import app.coroutines.AppBridge
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class CollectionEpoxyController :
    BaseListEpoxyController<ImageGraphicShape>() {

    override fun buildModels() {
        items.forEachIndexed { index, image ->
            val model = CollectionItemViewModel().apply {
                // The id comes from the shape's string form, so two shapes with equal toString
                // output share an id.
                id("$image")
                url(requireNotNull(image.thumbnailPath) { "url cannot be null" })
                requirePro(AppBridge.isTrue(image.requiredPro))
                clickListener { _, _, _, _ -> callback?.invoke(image, index) }
                // Integer division: with 6 total spans and spanCount 3, each tile takes 2 spans,
                // so 3 tiles fill a row.
                spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / spanCount }
            }
            add(model)
        }
    }
}
