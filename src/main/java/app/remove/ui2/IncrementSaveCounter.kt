/*
 * For non-premium users, bumps the save counter for one feature key, persists it, then passes the
 * updated counter to UpdateRemainingQuotaCoroutine.
 */
package app.remove.ui2

import app.coroutines.AppBridge
import kotlinx.coroutines.CoroutineScope

class IncrementSaveCounter(
    private val viewModel: RemoveViewModel,
    private val featureKey: String
) {

    suspend fun invoke(scope: CoroutineScope) {
        if (AppBridge.isPremium()) {
            return
        }

        // With no loaded counter there is nothing to increment or save.
        val current = viewModel.saveCounter ?: return
        // Only the field matching the key grows, and a null count starts at 1: null becomes 1 and
        // 4 becomes 5. Any other key leaves both fields unchanged.
        val enhanceVideoCount = if (featureKey == "enhance_video") {
            current.enhanceVideo?.plus(1) ?: 1
        } else {
            current.enhanceVideo
        }
        val editorPreviewCount = if (featureKey == "editor_preview") {
            current.editorPreview?.plus(1) ?: 1
        } else {
            current.editorPreview
        }
        val updated = current.copy(editorPreview = editorPreviewCount, enhanceVideo = enhanceVideoCount)
        AppBridge.saveCounter(updated)
        // The view model's limit checks read the new count at once.
        (UpdateRemainingQuotaCoroutine(viewModel, null) as suspend (Any?) -> Unit)(updated)
    }
}
