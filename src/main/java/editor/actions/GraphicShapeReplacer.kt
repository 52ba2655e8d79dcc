package editor.actions

import editor.menu.EditorMenuItemFactory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem

/**
 * Swaps the image of an existing layer for a shape while keeping its layerId, so the same view is
 * updated in place.
 */
class GraphicShapeReplacer(
    private val shape: ImageGraphicShape,
    private val activity: LayerEditorActivity,
    private val item: EditorMenuImageItem
) {
    suspend fun replace() {
        val aspectRatio = activity.aspectRatio
        val replacement = EditorMenuItemFactory.createImageShapeItem(
            shapeItem = shape,
            aspectRatio = aspectRatio,
            id = item.layerId
        )

        val uploaded = activity.viewModel.uploadLocalUri(replacement.uri) ?: return
        // A mask made for the old image does not apply to the new one, so it is cleared; the new
        // image counts as cut out.
        val replacementItem = item.copy(
            uri = uploaded,
            title = replacement.title.ifBlank { "Graphic" },
            isNotRemoveBg = false,
            isMasking = false
        )

        activity.updateLayerItem(
            oldLayer = item, newLayer = replacementItem, addHistory = true
        )
    }
}
