package editor

import app.editor.EditorViewModel
import kotlinx.coroutines.CoroutineScope

/** Applies a service that is not a scan to the image being edited: it becomes the selected service. */
class ApplyServiceCoroutine(
    private val viewModel: EditorViewModel,
    private val service: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.initJob?.join()
        viewModel.setService(service)
    }
}
