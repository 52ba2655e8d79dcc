/*
 * Loads the video folders on the IO dispatcher and picks the first one as the current album, or
 * null when none are found. It then publishes both as a new ImagePickerUiModel in the view model's
 * albums state.
 */
package ixvelio.app.remove.screen.video.picker

import app.remove.scan.VideoFolderLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dialog.binding.Album
import ixvelio.app.remove.screen.picker.ImagePickerUiModel

class PickerDataLoader(
    private val viewModel: VideoPickerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fileProvider = viewModel.fileProvider
        val list = withContext(Dispatchers.IO) { VideoFolderLoader(fileProvider).load() }
        val album = list.firstOrNull()
        val state = viewModel.albumsState as kotlinx.coroutines.flow.MutableStateFlow<ImagePickerUiModel>
        // Replace the state atomically with the loaded albums
        var value: ImagePickerUiModel
        // The new model does not depend on the value read, so the loop ends on the first
        // compareAndSet that meets no concurrent write.
        do {
            value = state.value
        } while (!state.compareAndSet(value, ImagePickerUiModel(list, album)))
    }
}
