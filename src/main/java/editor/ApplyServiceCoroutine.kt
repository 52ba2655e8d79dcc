package editor

import app.editor.EditorViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a service that is not a scan to the image being edited: it becomes the selected service,
 * and a portrait tool gets the image through the editor's picker (PickerSelectionCollector), which
 * opens the tool's screen for a result (EditorResultCallback kind 0).
 */
class ApplyServiceCoroutine(
    private val viewModel: EditorViewModel,
    private val service: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.initJob?.join()
        viewModel.setService(service)
        if (viewModel.adjustmentTools.value.any { it.service == service }) viewModel.pickImage(viewModel.editorState.value.editingUri, service)
    }
}
