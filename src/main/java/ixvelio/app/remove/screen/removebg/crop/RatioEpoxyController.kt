/*
 * Builds one ratio item per crop ratio, with ids taken from list position, and rebuilds the row
 * whenever the selection changes.
 */
package ixvelio.app.remove.screen.removebg.crop

import com.airbnb.epoxy.EpoxyController

/** The crop ratios in a row, the selected one marked; a tapped ratio goes to [onRatioClick]. */
class RatioEpoxyController : EpoxyController() {
    var ratios: List<Any>? by RatioChangeObserver(this)
    var selectedRatio: CropAspectRatio? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    var onRatioClick: ((CropAspectRatio) -> Unit)? = null

    override fun buildModels() {
        // Entries that are not a CropAspectRatio are dropped before numbering, so the ids count
        // only the ratios.
        ratios.orEmpty().filterIsInstance<CropAspectRatio>().forEachIndexed { index, item ->
            RatioItemViewModel().id(index.toLong()).apply {
                ratio = item
                assignedAttributes.set(0)
                // CropDefaultRatios does not override equals, so this is an identity check, and
                // FREEFORM marks the same item as FREE.
                itemSelected = item == selectedRatio
                clickListener = android.view.View.OnClickListener { onRatioClick?.invoke(item) }
            }.addTo(this)
        }
    }
}
