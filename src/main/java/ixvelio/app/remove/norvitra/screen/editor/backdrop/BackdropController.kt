/*
 * Backdrop list for the editor's shared recycler. buildModels draws one row per item and marks the
 * selected one. A tap, or a new list, makes that item the selection and reports it through
 * callback. Nothing here clears the selection, so tapping the chosen backdrop again keeps it
 * chosen.
 */
package ixvelio.app.remove.norvitra.screen.editor.backdrop

import ixvelio.app.remove.norvitra.screen.editor.backdrop.backdropItem
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class BackdropController : BaseListEpoxyController<ClothItem>() {

    // region Private methods

    private fun onItemSelected(item: ClothItem, position: Int) {
        selectedItem = item
        callback?.invoke(item, position)
    }


    // endregion

    companion object {
        /** The decompiled item click (app.remove.detectedobject.ClickHandler): selects the tapped item. */
        @JvmStatic
        fun onItemClick(controller: BackdropController, item: ClothItem, position: Int, view: android.view.View?) =
            controller.onItemSelected(item, position)
    }

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            backdropItem {
                // Model ids come from toString, so distinct items need distinct strings.
                id(item.toString())
                item(item)
                itemSelected(selectedItem == item)
                clickListener {
                    onItemSelected(item, index)
                }
            }
        }
    }

    fun setDataAndAutoSelect(items: List<ClothItem>) {
        this.items = items
        // An empty list leaves the previous selection in place and calls nothing; otherwise item 0
        // is selected and reported at position 0.
        items.firstOrNull()?.let { item ->
            selectedItem = item
            callback?.invoke(item, 0)
        }
    }
}
