package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * Collects template list state stream and forwards values to activity UI updater.
 */
internal class TemplateListCollectJob(
    private val activity: MainEditorActivity,
) {
    /**
     * Runs until cancelled or the stream ends. A newer list cancels an update still suspended.
     */
    suspend fun run() {
        activity.viewModel.templateListUiState.collectLatest(activity::updateMenuTemplateListUi)
    }
}
