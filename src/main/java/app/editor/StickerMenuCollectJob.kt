package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * Collects sticker-menu list state and pushes updates to activity.
 */
internal class StickerMenuCollectJob(
    private val activity: MainEditorActivity,
) {
    /**
     * Runs until cancelled or the stream ends. A newer value cancels a suspended update.
     */
    suspend fun run() {
        activity.viewModel.stickerItems.collectLatest(activity::updateStickerMenuUi)
    }
}
