/*
 * Builds each of the sheet's lazily created values, chosen by number.
 */
package app.insertlayer.sheet

import androidx.fragment.app.FragmentActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController

class SheetLazyInitializer(
    val sheet: InsertLayerSheet,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Uses the overridable getTabs(), so subclasses get their own pages; the context must be a
        // FragmentActivity.
        0 -> ItemsPagerAdapter(sheet.context as FragmentActivity, sheet.getTabs())
        1 -> TabEpoxyController().apply {
            items = sheet.getTabs()
            callback = SheetTabCallback(sheet)
        }
        2 -> sheet.resources.displayMetrics.heightPixels
        else -> (sheet.screenHeight.value as Number).toInt() / 2
    }
}
