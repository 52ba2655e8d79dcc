/*
 * Shows one selectable row per filter item in an Epoxy list. Assigning any of the three delegated
 * properties schedules a model rebuild. Tapping a row stores it as the selection, then passes it
 * to the callback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import filters.AdjustFilters

class AdjustMenuEpoxyController(val context: Context) : EpoxyController() {
    /**
     * The list starts from the default adjust filters, and only this class can replace it.
     */
    var items: List<FilterItem> by RebuildOnChangeDelegate(AdjustFilters.defaultItems(), this)
        private set

    var selectedItem: FilterItem? by RebuildOnChangeDelegate<FilterItem?>(null, this)

    var callbacks: ((FilterItem) -> Unit)? by RebuildOnChangeDelegate<((FilterItem) -> Unit)?>(null, this)

    override fun buildModels() {
        items.forEach {item ->
            val title = context.getString(item.titleRes)

            val ownItem = AdjustItemViewModel_().also {
                it.id(item.id)
                it.title(title)
                it.icon(item.iconRes)
                // The row counts as selected only when its item equals selectedItem.
                it.itemSelected(selectedItem == item)
                it.clickListener { _ ->
                    selectItem(item)
                }
            }

            add(ownItem)
        }
    }

    /**
     * The assignment schedules a rebuild that highlights the row before the callback runs.
     */
    private fun selectItem(item: FilterItem) {
        selectedItem = item
        callbacks?.invoke(item)
    }
}
