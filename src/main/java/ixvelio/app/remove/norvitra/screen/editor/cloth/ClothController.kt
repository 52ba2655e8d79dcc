/*
 * Clothing list for the editor: a fixed "none" row comes first, then one row per clothing item,
 * and selection toggles. Every tap goes through onItemSelected, which stores the new selection and
 * reports the tapped item through callback.
 */
package ixvelio.app.remove.norvitra.screen.editor.cloth

import ixvelio.app.remove.norvitra.screen.editor.backdrop.clothItem
import ixvelio.app.remove.norvitra.screen.editor.backdrop.noneItem
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class ClothController : BaseListEpoxyController<ClothItem>() {

    // region Private methods

    private fun onItemSelected(item: ClothItem, position: Int) {
        // Tapping the selected item, or the none row (EMPTY), clears the selection to null. For
        // example, with A selected, tapping A gives null and tapping B gives B. The callback still
        // receives the tapped item, EMPTY included.
        selectedItem = if (item == selectedItem || item == ClothItem.EMPTY) null else item
        callback?.invoke(item, position)
    }


    // endregion

    companion object {
        /** The decompiled item click (app.remove.detectedobject.ClickHandler): selects the tapped item. */
        @JvmStatic
        fun onItemClick(controller: ClothController, item: ClothItem, position: Int, view: android.view.View?) =
            controller.onItemSelected(item, position)
    }

    override fun buildModels() {
        // The none row shows as selected whenever nothing is, and it reports EMPTY at position -1;
        // the item positions below count from 0 and leave this row out.
        noneItem {
            id("none_item")
            itemSelected(selectedItem == null)
            clickListener { _ ->
                onItemSelected(ClothItem.EMPTY, -1)
            }
        }
        items.forEachIndexed { index, item ->
            clothItem {
                id(item.toString())
                item(item)
                itemSelected(selectedItem == item)
                clickListener {
                    onItemSelected(item, index)
                }
            }
        }
    }
}
