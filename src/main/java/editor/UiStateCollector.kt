package editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Follows the editor state: the top bar's undo and redo buttons, and the pro banner of a locked
 * filter or template.
 */
class UiStateCollector(
    private val activity: MainEditorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        scope.launch {
            viewModel.topBarState.collectLatest {
                activity.binding.topAppBar.setUndoButtonEnabled(it.canUndo)
                activity.binding.topAppBar.setRedoButtonEnabled(it.canRedo)
            }
        }
        viewModel.editorState.collectLatest { activity.updateProPresetBanner(it.isLocked()) }
    }
}
