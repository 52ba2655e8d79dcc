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
            shape = shape,
            aspectRatio = aspectRatio,
            layerId = item.layerId
        )

        val uploaded = activity.viewModel.uploadLocalUri(replacement.uri) ?: return
        // Edits and masks made to the old image do not apply to the new one, so isEdited is reset
        // and maskUri cleared.
        val replacementItem = item.copy(
            uri = uploaded,
            title = replacement.title.ifBlank { "Graphic" },
            isRemovedBackground = true,
            hasShadow = true,
            isEdited = false,
            maskUri = null
        )

        LayerEditorActivity.applyLayerUpdateWithDefaults(
            activity, previousItem = item, visibleItem = replacementItem, imageUpdate = true
        )
    }
}
