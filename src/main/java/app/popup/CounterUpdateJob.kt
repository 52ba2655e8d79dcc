package app.popup

import app.coroutines.AppBridge
import q7.ZI.Onok
import ixvelio.app.remove.data.SaveCounter

class CounterUpdateJob(
    private val viewModel: ViewPresenter,
    private val mode: String
) {
    // Clears the stored counter of the tool given by mode; premium users are skipped.
    suspend fun run() {
        // Premium users have no counter to reset.
        if (AppBridge.isPremiumUser()) return
        // Nothing is written when no counter has been loaded yet.
        val currentCounter: SaveCounter = viewModel.saveCounter ?: return
        // Only the counter matching mode is zeroed; every other field keeps its current value.
        val newCounter = currentCounter.copy(
            editorPreview = if (mode == Onok.SZUOJHhriLiAAv) 0 else currentCounter.editorPreview,
            enhanceVideo = if (mode == "enhance_video") 0 else currentCounter.enhanceVideo
        )
        AppBridge.saveCounter(newCounter)
    }
}
