package ixvelio.app.remove.screen.editor.stickers.pager

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

class StickerItemEpoxyController : EpoxyController() {

    /**
     * Replacing the list or the callback rebuilds the models; mutating a list in place does not.
     */
    var items: List<StickerItem> by Delegates.observable(emptyList()) { _, _, _ ->
        requestModelBuild()
    }
    var callbacks: ((StickerItem) -> Unit)? by Delegates.observable(null) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEach { item ->
            StickerEpoxyModel().run {
                // The file name serves as the stable id, so two stickers with the same file name
                // collide.
                id(item.fileName)
                sticker(item)
                clickListener { _, _, _, _ ->
                    callbacks?.also { it(item) }
                }
                // each sticker takes one of the five grid columns
                spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / 5 }
            }.run { add(this) }
        }
    }

    companion object {
        /** A sticker cell's span (MultiListener kind 9): a fifth of the row, as its spanSizeOverride. */
        fun spanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount / 5
    }
}
