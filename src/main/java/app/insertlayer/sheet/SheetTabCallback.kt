package app.insertlayer.sheet

import androidx.core.os.bundleOf
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem

/** A tapped tab turns the sheet's pager to its page; the tab's title is put in an event bundle that is not sent. */
class SheetTabCallback(
    val sheet: InsertLayerSheet,
) : (TabItem, Int) -> Unit {
    override fun invoke(tab: TabItem, index: Int) {
        sheet.binding.viewpager.currentItem = index
        bundleOf("tab" to sheet.getString(sheet.getTabs()[index].titleRes))
    }
}
