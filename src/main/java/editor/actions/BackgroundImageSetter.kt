/*
 * Replaces the editor background with an uploaded image and hands the activity both the new
 * background item and a snapshot of the current one.
 */
package editor.actions

import android.net.Uri
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class BackgroundImageSetter(
    private val activity: LayerEditorActivity,
    private val uri: Uri
) {
    suspend fun set() {
        activity.viewModel.setProcessing(false)
        // If the upload returns null, the method exits early: the background stays as it is and
        // resetState is not called.
        val uploadedUri = activity.viewModel.uploadLocalUri(uri) ?: return

        // The colour is cleared and the transform reset, so the new image starts from a default
        // placement instead of inheriting the old one.
        val nextBackgroundItem = activity.layerController.backgroundItem.copy(
            color = null,
            uri = uploadedUri,
            transformInfo = LayerTransformInfo()
        )

        // The snapshot takes the transform read from the preview, normalized, so it matches what
        // is on screen.
        val previousItem = activity.layerController.backgroundItem.copy(
            transformInfo = activity.normalizeTransformInfo(activity.previewView.backgroundTransformInfo)
        )

        activity.applyLayerUpdate(
            previousItem = previousItem,
            visibleItem = nextBackgroundItem,
            imageUpdate = true,
            replacePreviousLayerItem = true
        )
        activity.viewModel.resetState()
    }
}
