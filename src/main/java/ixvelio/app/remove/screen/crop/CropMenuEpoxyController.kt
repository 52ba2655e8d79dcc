/*
 * Builds one cropItemView model for each entry in ratios and marks the one equal to selectedRatio.
 * Assigning ratios, selectedRatio or listener requests a rebuild.
 */
package ixvelio.app.remove.screen.crop

import android.content.Context
import com.airbnb.epoxy.EpoxyController

class CropMenuEpoxyController(
    val context: Context,
) : EpoxyController() {

    var ratios: List<CropItem> by rebuiltOnChange(emptyList())
    var selectedRatio: CropItem? by rebuiltOnChange(CropRatios.Default)
    var listener: ((CropItem) -> Unit)? by rebuiltOnChange(null)

    override fun buildModels() {
        ratios.forEach {
            cropItemView {
                id(it.ratioId())
                icon(it.iconResId())
                title(it.label(context))
                itemSelected(selectedRatio == it)
                // The click sets selectedRatio first, which rebuilds the models so the highlight
                // moves, and then reports the item to listener.
                clickListener { _ ->
                    selectedRatio = it
                    listener?.invoke(it)
                }
            }
        }
    }
}
