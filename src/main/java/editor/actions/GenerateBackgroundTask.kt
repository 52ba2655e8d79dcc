/*
 * Generates an AI background from the first replaceable image layer and passes the returned Uri
 * into the editor's picked-image path. The layer is rendered to a bitmap and sent with the style
 * id and the template aspect ratio, and the menu's generating state is switched on around the
 * request.
 */
package editor.actions

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem

suspend fun generateBackground(activity: LayerEditorActivity, backgroundItem: EditorMenuBackgroundItem) {
    // With no replaceable image layer, the function returns before any loading or menu state
    // changes.
    val imageItem = activity.layerController.items
        .filterIsInstance<EditorMenuImageItem>()
        .firstOrNull { it.isReplaceable }
        ?: return

    activity.viewModel.p()
    activity.binding.backgroundMenu.setGeneratingBackground(true)

    val croppedBitmap = activity.previewView.layerContainerView.renderLayer(imageItem.layerId, activity.aspectRatio)

    val uri = activity.insertLayerViewModelLazy.value.generateBackground(
        backgroundItem.aiStyleId ?: "",
        activity.template.aspectRatio,
        croppedBitmap
    )

    if (uri != null) {
        activity.processPickedImage(uri)
    } else {
        activity.viewModel.hideLoading()
    }
    activity.binding.backgroundMenu.setGeneratingBackground(false)
}
