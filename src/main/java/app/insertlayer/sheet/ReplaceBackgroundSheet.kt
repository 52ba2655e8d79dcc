/*
 * Reuses the insert-layer sheet for backgrounds: the tabs become COLLECTION, GALLERY and STOCK,
 * the titles no longer depend on insert mode, and selections are published under
 * BACKGROUND_REQUEST_KEY.
 */
package app.insertlayer.sheet

import android.os.Parcelable
import app.result.FragmentResults
import androidx.core.os.bundleOf
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem

class ReplaceBackgroundSheet : InsertLayerSheet() {
    val backgroundTabs: List<TabItem> = listOf(TabItem.COLLECTION, TabItem.GALLERY, TabItem.STOCK)

    override fun getTitle(): String = getString(R.string.common_replace_background)

    override fun getStockTitle(): String =
        state.stockTitle.value?.takeIf { it.isNotBlank() }
            ?: getString(R.string.insert_layer_replace_stock_title)

    override fun getTabs(): List<TabItem> = backgroundTabs

    override fun getActionName(): String = "REPLACE_BACKGROUND"

    override fun sendResult(data: Parcelable) {
        FragmentResults.setResult(
            bundleOf("data" to data),
            "BACKGROUND_REQUEST_KEY",
            this,
        )
    }
}
