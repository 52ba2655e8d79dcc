package ixvelio.app.remove.screen.video.picker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class VideoPickerStateCollector(
    private val activity: VideoPickerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = activity.viewModel().uiState
        // collectLatest cancels an unfinished handler call when a newer state arrives, so only the
        // latest state finishes handling.
        uiState.collectLatest(VideoPickerStateHandler(activity))
    }
}
