/*
 * Lists the crop options in a RecyclerView that creates and owns its Epoxy controller and spaces
 * items 8dp apart. Each setter forwards to one controller property, and every one of them triggers
 * a model rebuild.
 */
package ixvelio.app.remove.screen.crop

import android.content.Context
import android.util.AttributeSet
import com.airbnb.epoxy.EpoxyRecyclerView

class CropMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EpoxyRecyclerView(context, attrs) {

    private val cropEpoxyController by lazy { CropMenuEpoxyController(context) }

    init {
        setItemSpacingDp(8)
        setController(cropEpoxyController)
    }

    fun setCropListener(listener: CropMenuView.CropListener) {
        // The listener is passed as a function reference, so the controller calls onCropItemClick
        // directly.
        cropEpoxyController.listener = listener::onCropItemClick
    }

    fun setCropOptions(items: List<CropItem>) {
        cropEpoxyController.ratios = items
    }

    fun setSelectedCrop(item: CropItem) {
        cropEpoxyController.selectedRatio = item
    }

    fun interface CropListener {
        fun onCropItemClick(item: CropItem)
    }
}
