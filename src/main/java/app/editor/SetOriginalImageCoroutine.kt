package app.editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope

/** Loads the launch image into the view model's preview once the activity has started. */
class SetOriginalImageCoroutine(
    private val activity: MainEditorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        viewModel.previewUri.value = viewModel.resolveBackgroundUri()
    }
}
