/*
 * Renders the current template's layers to a bitmap and saves it to a file. It clears the applied
 * and selected template from the UI state, then reopens the saved file in the editor under
 * "remove_background". It stops quietly if no template is set or the bitmap cannot be saved.
 */
package app.editor

import android.graphics.Bitmap
import android.net.Uri
import app.remove.scan.ImageProcessor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.EditorCanvasView
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

class RemoveBackgroundLambda(
    private val activity: MainEditorActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val template = activity.viewModel.uiState.value.template ?: return

        val canvasView: EditorCanvasView = activity.binding.editorCanvas
        val aspectRatio: AspectRatio = template.aspectRatio
        // The preview is cast to EditorPreviewView and the render result to Bitmap, so any other
        // type there throws instead of returning.
        val bitmap = (canvasView.binding.templatePreview as EditorPreviewView)
            .layerContainerView
            .renderLayers(aspectRatio) as Bitmap

        val viewModel = activity.viewModel
        val path =
            viewModel.getImageProcessor().saveBitmap(bitmap)
                ?: return
        val uri = Uri.fromFile(File(path)) ?: return

        val value = viewModel.uiState
        // This compare-and-set loop retries when another writer changes the state between the read
        // and the write. Fields updated concurrently are therefore kept, and only the two template
        // fields are cleared.
        while (true) {
            val current = value.value

            val next = current.copy(currentAppliedTemplate = null, selectedTemplate = null)

            if (value.compareAndSet(current, next)) break
        }

        // The image is opened only after the templates are cleared, so the editor reopens without
        // the previous template applied.
        viewModel.openImage(
            uri,
            "remove_background",
            false,
        )
    }
}
