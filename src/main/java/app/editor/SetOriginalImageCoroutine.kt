package app.editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the launch image as the canvas's original (the photo before any edit), then loads it into
 * the view model's preview.
 */
class SetOriginalImageCoroutine(
    private val activity: MainEditorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        activity.binding.editorCanvas.setOriginalImage(viewModel.getInitialUri())
        viewModel.previewUri.value = viewModel.resolveBackgroundUri()
    }
}
