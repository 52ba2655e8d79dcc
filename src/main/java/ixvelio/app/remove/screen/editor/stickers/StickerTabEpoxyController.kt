/*
 * Builds one tab model per StickerTab and highlights the one equal to selectedItem. Each
 * property's observer requests a model rebuild, so assigning items, callbacks or selectedItem
 * redraws the bar. A tap sets selectedItem and then calls callbacks with the tab and its adapter
 * position.
 */
package ixvelio.app.remove.screen.editor.stickers

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

class StickerTabEpoxyController : EpoxyController() {
    var items: List<StickerTab> by Delegates.observable<List<StickerTab>>(emptyList()) { _, _, _ ->
        requestModelBuild()
    }
    var callbacks: ((StickerTab, Int) -> Unit)? by Delegates.observable<((StickerTab, Int) -> Unit)?>(null) { _, _, _ ->
        requestModelBuild()
    }
    var selectedItem: StickerTab? by Delegates.observable<StickerTab?>(null) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEach { item ->
            add(
                StickerTabItemViewModel()
                    .apply {
                        // The id comes from the data class's toString, which includes every field,
                        // so any field change gives a new id.
                        id(item.toString())
                        this.item(item)
                        itemSelected(selectedItem == item)
                        clickListener { model, parentView, clickedView, position ->
                            selectedItem = item
                            callbacks?.invoke(item, position)
                        }
                    }
            )
        }
    }
}
