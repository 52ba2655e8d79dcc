package ixvelio.app.remove.screen.crop

import com.airbnb.epoxy.EpoxyController

// Adds a CropItemView model to the controller, set up by the block.
inline fun EpoxyController.cropItemView(modelInitializer: CropItemModel.() -> Unit) {
    CropItemModel().apply(modelInitializer).addTo(this)
}
