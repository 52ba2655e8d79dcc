/*
 * Builds one chip per category, marks the selected one and reports taps through callback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory

class GraphicCategoryEpoxyController :
    BaseListEpoxyController<ImageGraphicCategory>() {
    override fun buildModels() {
        items.forEachIndexed { index, item ->
            val state = item
            categoryItem {
                id(state.id)
                title(state.title ?: "")
                url(state.thumbnailPath)
                itemSelected(selectedItem == item)
                listener { _, _, _, _ -> handleClickListener(item, index) }
            }
        }
    }

    private fun handleClickListener(item: ImageGraphicCategory, index: Int) {
        // Tapping the selected chip does nothing; otherwise callback runs while the old
        // selectedItem is still set, which GraphicCallback reads to choose smooth or instant
        // scrolling.
        if (selectedItem == item) return
        callback?.invoke(item, index)
        selectedItem = item
    }
}
