package app.editor

import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * Collects adjust state and binds values into adjust controls.
 */
internal class AdjustMenuCollectJob(
    private val activity: MainEditorActivity,
) {
    /**
     * Suspends until the stream completes or the coroutine is cancelled. Each value is fully
     * handled before the next.
     */
    suspend fun run() {
        activity.viewModel.adjustUiState.collect(
            AdjustsCollector(
                adjustMenu = activity.binding.editorMenu.menuAdjust,
                kind = 0
            )
        )
    }
}
