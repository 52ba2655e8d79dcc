/*
 * Collects the view model's UI state with collectLatest, so a VideoPickerAlbumCollector still
 * handling one state is cancelled as soon as a newer state arrives.
 */
package ixvelio.app.remove.screen.video.picker

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import kotlinx.coroutines.flow.collectLatest

class VideoPickerStateCollector(
    private val activity: VideoPickerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = activity.viewModel.uiState
        uiState.collectLatest(VideoPickerAlbumCollector(activity, null) as suspend (ImagePickerUiModel) -> Unit)
    }
}
