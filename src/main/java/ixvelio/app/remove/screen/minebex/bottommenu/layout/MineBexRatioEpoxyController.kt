package ixvelio.app.remove.screen.minebex.bottommenu.layout

import com.airbnb.epoxy.EpoxyController

/** The collage's canvas ratios in a row, the selected one marked; a tapped ratio goes to [onRatioClick]. */
class MineBexRatioEpoxyController : EpoxyController() {
    var ratios: List<MineBexRatioItem>? by RatioChangeObserver(this)
    var selectedRatio: MineBexRatioItem? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    var onRatioClick: ((MineBexRatioItem) -> Unit)? = null

    override fun buildModels() {
        ratios.orEmpty().forEach { item ->
            CollageRatioItemModel().apply {
                id(item.ordinal.toLong())
                ratioItem = item
                requiredFields.set(0)
                itemSelected = item == selectedRatio
                clickListener = android.view.View.OnClickListener { onRatioClick?.invoke(item) }
            }.addTo(this)
        }
    }
}
