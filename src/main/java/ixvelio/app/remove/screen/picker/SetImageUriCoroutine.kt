package ixvelio.app.remove.screen.picker

import android.net.Uri
import imagestate.ImageFailed
import imagestate.ImageLoading
import imagestate.ImageReady
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun setImageUri(mode: String, viewModel: ImagePickerViewModel, cause: Uri) {
    // Videos are used as picked, without preparing a working copy.
    if (mode == "enhance_video") {
        viewModel.imageState.update { ImageReady(cause, cause, mode) }
        return
    }
    // Observers see ImageLoading until the copy finishes, then ImageReady or ImageFailed.
    viewModel.imageState.update { ImageLoading(cause) }
    // File work runs on the IO dispatcher, off the calling thread.
    val uri = withContext(Dispatchers.IO) {
        resolveEditingUri(viewModel, mode, cause)
    }
    if (uri != null) {
        viewModel.imageState.update { ImageReady(cause, uri, mode) }
    } else {
        viewModel.imageState.update { ImageFailed }
    }
}
