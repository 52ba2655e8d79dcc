/*
 * Adds a new graphic-shape layer. The item is built for the current aspect ratio with a fresh view
 * id, its image is uploaded, and the copy pointing at the uploaded uri is added.
 */
package editor.actions

import android.view.View
import editor.menu.EditorMenuItemFactory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class GraphicShapeInserter(
    private val shape: ImageGraphicShape,
    private val activity: LayerEditorActivity
) {
    suspend fun insert() {
        val aspectRatio = activity.aspectRatio
        val layerId = View.generateViewId()
        val newItem = EditorMenuItemFactory.createImageShapeItem(shape, aspectRatio, layerId)
        // A blank title falls back to a fixed label.
        val title = newItem.title.takeIf { it.isNotBlank() } ?: " Graphic"
        // A null upload result triggers the elvis return in the copy below, so no layer is added.
        val uploaded = activity.viewModel.uploadLocalUri(newItem.uri)
        val itemToAdd = newItem.copy(
            uri = uploaded ?: return,
            title = title
        )
        activity.addLayer(itemToAdd)
    }
}
