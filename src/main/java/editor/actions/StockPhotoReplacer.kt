/*
 * Swaps the image in an existing layer for a stock photo while keeping the layer's id and
 * transform. The new item is built for the current aspect ratio and its image is uploaded. The
 * change is then passed to updateLayerItem with history recorded.
 */
package editor.actions

import editor.menu.EditorMenuItemFactory
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem

class StockPhotoReplacer(
    private val stockPhoto: StockPhotoItem,
    private val activity: LayerEditorActivity,
    private val item: EditorMenuImageItem
) {
    suspend fun replace() {
        val aspectRatio = activity.aspectRatio
        // The item is built with the old layer id; if either the factory or the upload returns
        // null, the method returns without touching the layer.
        val replacement =
            EditorMenuItemFactory.createStockPhotoItem(stockPhoto, aspectRatio, item.layerId)
                ?: return
        val uploaded = activity.viewModel.uploadLocalUri(replacement.uri) ?: return
        // Derived state from the old image (its mask) is cleared because it no longer matches the
        // new photo.
        val replacementItem = item.copy(
            uri = uploaded,
            title = replacement.title.ifBlank { "Unsplash" },
            transformInfo = item.transformInfo,
            isNotRemoveBg = false,
            isMasking = false
        )
        // Both the old item and the replacement are passed with addHistory = true, so the swap
        // goes through the activity's history path.
        activity.updateLayerItem(
            oldLayer = item,
            newLayer = replacementItem,
            addHistory = true
        )
    }
}
