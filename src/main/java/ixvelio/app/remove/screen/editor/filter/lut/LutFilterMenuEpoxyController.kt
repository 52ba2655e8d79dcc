/*
 * Builds the rows of the LUT filter menu from the inherited items list. Each item becomes either a
 * divider or a filter cell, as LUTItemFactory's divider check decides. Tapping a filter cell
 * updates the inherited selection, which is held back for premium items unless AppBridge reports
 * premium access. The item and its list index then go to the callback on every tap.
 */
package ixvelio.app.remove.screen.editor.filter.lut

import app.coroutines.AppBridge
import filtermenu.DividerModel_
import filtermenu.LutFilterMenuItemModel_
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.network.model.LUTItemFactory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class LutFilterMenuEpoxyController : BaseListEpoxyController<LUTItem>() {

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            when {
                with(LUTItemFactory) { item.isDividerItem() } -> filterDividerView()
                else -> filterView(item,index)
            }
        }
    }

    private fun filterDividerView() {
        // Dividers carry no item id, so the count of models already added serves as the key. That
        // count differs for each divider within one build.
        add(
            DividerModel_()
                .id("divider", modelCountBuiltSoFar.toLong())
        )
    }

    private fun filterView(item: LUTItem, index: Int) {
        val isSelectedItem = item == selectedItem

        add(
            LutFilterMenuItemModel_()
                .id(item.id)
                .title(item.name)
                .uri(item.thumbnailUrl)
                .premium(item.premium)
                .canAdjust(item.canAdjust())
                .selected(isSelectedItem)
                .clickListener { _, _, _, _ ->
                    // Premium filters are only selected when premium access is available
                    if (!item.premium || AppBridge.isPremiumUser()) {
                        selectedItem = item
                    }
                    // This runs even when a premium tap was not selected, so the host still learns
                    // of the blocked tap.
                    callback?.invoke(item, index)
                }
        )
    }
}
