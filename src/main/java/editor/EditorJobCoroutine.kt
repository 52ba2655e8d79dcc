package editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope

/** Waits for the view model's start-up job, then reapplies the selected service. */
class EditorJobCoroutine(
    private val activity: MainEditorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        viewModel.initJob?.join()
        val service = viewModel.editorState.value.selectedService ?: return
        activity.applyService(service)
    }
}
