/*
 * Adds a stock photo as a new layer under a freshly generated view id, using the title Unsplash
 * when the built item's title is blank.
 */
package editor.actions

import android.view.View
import editor.menu.EditorMenuItemFactory
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class UnsplashPhotoInserter(
    private val item: StockPhotoItem,
    private val activity: LayerEditorActivity
) {
    suspend fun insert() {
        val aspectRatio = activity.aspectRatio
        val layerId = View.generateViewId()
        // A null item from the factory or a null upload result returns before addLayer, so nothing
        // is added.
        val newItem = EditorMenuItemFactory.createStockPhotoItem(item, aspectRatio, layerId)
            ?: return
        val title = newItem.title.takeIf { it.isNotBlank() } ?: "Unsplash"
        val uploaded = activity.viewModel.uploadLocalUri(newItem.uri)
        val itemToAdd = newItem.copy(
            uri = uploaded ?: return,
            title = title
        )
        activity.addLayer(itemToAdd)
    }
}
