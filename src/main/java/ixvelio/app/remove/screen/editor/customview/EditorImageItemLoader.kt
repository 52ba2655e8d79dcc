/*
 * Resolves an editor item's image URI on the IO dispatcher, then hands the result to
 * updatePreviewLayers on the main dispatcher. Only EditorMenuImageItem instances go through the
 * repository; other items pass through unchanged.
 */
package ixvelio.app.remove.screen.editor.customview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import editormenu.EditorMenuItem
import app.melvovan.MelvoVanImageRepository
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem

internal suspend fun CoroutineScope.loadImageItem(
    item: EditorMenuItem,
    canvasView: EditorCanvasView,
    repository: MelvoVanImageRepository,
    template: Template,
    remoteLayers: ArrayList<EditorMenuItem>,
    index: Int,
) {
    val usedItem = if (item is EditorMenuImageItem) {
        withContext(Dispatchers.IO) {
            item.resolveImageUriCoroutine(
                imageRepository = repository,
                templateId = template.id,
            )
        }
    } else {
        item
    }

    // launch does not wait, so this function can return before the preview layers are updated;
    // both the resolved and the original item are passed on.
    launch(Dispatchers.Main) {
        updatePreviewLayers(usedItem, canvasView, remoteLayers, index, item)
    }
}
