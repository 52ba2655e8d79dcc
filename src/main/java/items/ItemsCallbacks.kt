package items

import ixvelio.app.remove.screen.editor.adjustment.AdjustItem

/** Told when a menu's list of adjust items changes. */
interface ItemsCallbacks {
    fun onItemsChanged(items: List<AdjustItem>)
}
