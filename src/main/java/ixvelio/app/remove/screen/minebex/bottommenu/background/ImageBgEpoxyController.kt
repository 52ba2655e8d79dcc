/*
 * Turns a list of background images into one Epoxy item each, marks the item equal to selectedItem
 * as selected, and routes clicks to Callbacks. Images, selection and callbacks are all observed
 * properties, so setting any of them schedules a new buildModels pass.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

class ImageBgEpoxyController : EpoxyController() {

    interface Callbacks {
        fun onImageClicked(item: ImageGraphicShape)
    }

    var images: List<ImageGraphicShape> by ImageBgChangeObserver(this, emptyList())

    var selectedItem: ImageGraphicShape? by ImageBgChangeObserver(
        this,
        null
    )

    var callbacks: Callbacks? by ImageBgChangeObserver(
        controller = this,
        initialValue = null,
    )

    /**
     * An empty list builds no items. Each model's id is the image id, which Epoxy uses to match
     * items between builds. Selection is decided by equality with selectedItem.
     */
    override fun buildModels() {
        images.forEach { image ->
            add(
                ImageBgItemViewModel_()
                    .id(image.id)
                    .image(image)
                    .itemSelected(image == selectedItem)
                    .clickListener { _ -> callbacks?.onImageClicked(image) }
            )
        }
    }
}
