/*
 * Renders all layers at the current aspect ratio, saves the bitmap through the view model and
 * returns the saved uri to the caller, tagged as a remove_background result.
 */
package editor.actions

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class BackgroundRemovalSender(
    private val activity: LayerEditorActivity,
) {
    suspend fun send() {
        activity.viewModel.setProcessing(false)
        activity.previewView.layerContainerView.renderLayers(activity.aspectRatio).also { bitmap ->
            delay(500)
            val savedUri = activity.viewModel.processBitmap(bitmap)
            // State is reset whether or not saving succeeded; only a non-null uri sets RESULT_OK
            // and finishes the activity.
            activity.viewModel.resetState()
            savedUri?.also { uri ->
                activity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("uri", uri)
                    putExtra("service", "remove_background")
                })
                activity.finish()
            }
        }
    }
}
