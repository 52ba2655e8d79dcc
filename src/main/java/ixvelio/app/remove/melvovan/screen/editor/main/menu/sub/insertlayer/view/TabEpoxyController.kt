/*
 * Builds one selectable tab model per item for an Epoxy grid, and assigning items, selectedItem or
 * callback rebuilds the models. A click stores the tapped item as selectedItem, which rebuilds the
 * models so the highlight moves. It then passes the item and its adapter position to callback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

class TabEpoxyController : EpoxyController() {
    var items: List<TabItem> by RebuildOnChangeDelegate(emptyList(), this)
    var selectedItem: TabItem? by RebuildOnChangeDelegate(null, this)
    var callback: ((TabItem, Int) -> Unit)? by RebuildOnChangeDelegate(null, this)

    override fun buildModels() {
        for (item in items) {
            val itemModel = TabItemViewModel().apply {
                id(item.toString())
                // Setting bit 0 meets the check in addTo that an item was assigned.
                assignedAttributes.set(0)
                q()
                this.item = item
                q()
                // Compared with ==, so every item equal to selectedItem shows as selected.
                itemSelected = selectedItem == item
                q()
                clickListener = WrappedEpoxyModelClickListener(
                    OnModelClickListener<TabItemViewModel, TabItemView> { _, _, _, position ->
                        selectedItem = item
                        callback?.invoke(item, position)
                    },
                )
                // Each tab takes a third of the row
                spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / 3 }
            }
            add(itemModel)
        }
    }

    companion object {
        /** MultiListener kind 20: a third of the row, as its spanSizeOverride. */
        fun spanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount / 3
    }
}
