package app.insertlayer.sheet

import androidx.viewpager2.widget.ViewPager2

/**
 * The shown page becomes the sheet's selected tab (the stock page loads its collections on it),
 * and the title and the stock back icon follow it.
 */
class SheetPageChangeCallback(
    val sheet: InsertLayerSheet,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        sheet.state.tabState.value = sheet.getTabs()[position]
        sheet.updateTitle()
        sheet.setStockIconVisible(sheet.state.showBackButton.replayCache.lastOrNull() ?: false)
    }
}
