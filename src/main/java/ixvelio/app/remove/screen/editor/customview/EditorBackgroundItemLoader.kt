/*
 * Builds the background menu item for a template from its background (or a default
 * `Background()`), its aspect ratio and the localized "background" label. When the item's URI path
 * needs resolution, the repository rewrites that URI. The finished item is tagged with the id of
 * the preview's background view.
 */
package ixvelio.app.remove.screen.editor.customview

import factory.LayerItemFactory
import paths.PathUtils
import app.melvovan.MelvoVanImageRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

internal suspend fun loadBackgroundItem(
    repository: MelvoVanImageRepository,
    canvasView: EditorCanvasView,
    template: Template,
): EditorMenuBackgroundItem {
    val background = template.background ?: Background()
    val aspectRatio = template.aspectRatio
    // The cast requires the binding's preview to be an EditorPreviewView; any other type throws
    // ClassCastException.
    val layerId = (canvasView.binding.templatePreview as EditorPreviewView)
        .layerContainerView
        .backgroundView
        .id

    val item = LayerItemFactory.createBackgroundItem(
        background,
        aspectRatio,
        canvasView.context.getString(R.string.common_background),
    )
    val resolvedUri = item.uri?.let { itemUri ->
        val path = itemUri.path
        // A null URI stays null, paths PathUtils does not flag are kept, and a null template id is
        // passed as an empty string.
        if (path != null && PathUtils.needsResolution(path)) {
            repository.resolveImageUri(itemUri, template.id.orEmpty())
        } else {
            itemUri
        }
    }
    return item.copy(uri = resolvedUri, layerId = layerId)
}
