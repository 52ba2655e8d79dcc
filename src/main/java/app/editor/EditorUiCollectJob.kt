package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * Collects root editor state stream and forwards each state update to activity render logic.
 */
internal class EditorUiCollectJob(
    private val activity: MainEditorActivity,
) {
    suspend fun run() {
        // Runs until cancelled or the stream ends. A newer state cancels a still-suspended
        // updateUi.
        activity.viewModel.editorState.collectLatest(activity::updateUi)
    }
}
