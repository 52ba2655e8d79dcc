package editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Follows the editor state: the pro banner of a locked filter or template (the top bar follows
 * through TopBarUpdater).
 */
class UiStateCollector(
    private val activity: MainEditorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        viewModel.editorState.collectLatest {
            activity.updateProPresetBanner(it.isLocked())
            it.initialService?.let { service -> viewModel.resetState(); activity.onServiceClicked(service) }
        }
    }
}
