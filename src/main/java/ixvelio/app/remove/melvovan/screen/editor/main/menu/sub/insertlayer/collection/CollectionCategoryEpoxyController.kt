/*
 * Builds one selectable row per image graphic category and reports taps through the base
 * controller's callback. The tapped category becomes the selection, so the next build marks it;
 * tapping the category already selected does nothing.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection

import collectionitems.CollectionCategoryModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class CollectionCategoryEpoxyController :
    BaseListEpoxyController<ImageGraphicCategory>() {

    private fun handleClickListener(item: ImageGraphicCategory, position: Int) {
        if (selectedItem == item) {
            return
        }
        callback?.invoke(item, position)
        // The selection is set after the callback runs, so a callback that reads selectedItem
        // still sees the previous category.
        selectedItem = item
    }

    override fun buildModels() {
        items.forEachIndexed { index, category ->
            val model = CollectionCategoryModel().apply {
                id(category.id)
                title(category.title.orEmpty())
                thumbnail(category.thumbnailPath)
                isSelected(selectedItem == category)
                clickListener { _, _, _, _ -> handleClickListener(category, index) }
            }
            add(model)
        }
    }
}
