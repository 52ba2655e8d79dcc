/*
 * Moves the view model's pickup state for a picked uri to Loading, then to Success with the source
 * and working-copy uris, or to Error when preparation returns null; enhance_video goes straight to
 * Success.
 */
package ixvelio.app.remove.screen.picker

import android.net.Uri
import state.PickupImageState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun setImageUri(mode: String, viewModel: ImagePickerViewModel2, cause: Uri) {
    // Videos are used as picked, without preparing a working copy.
    if (mode == "enhance_video") {
        // The picked uri serves as both source and editing uri.
        viewModel.mutableState.update { PickupImageState.Success(cause, cause, mode) }
        return
    }
    viewModel.mutableState.update { PickupImageState.Loading(cause) }
    // Image preparation runs on the IO dispatcher, off the caller's thread.
    val uri = withContext(Dispatchers.IO) {
        resolveEditingUri(viewModel, mode, cause)
    }
    if (uri != null) {
        viewModel.mutableState.update { PickupImageState.Success(cause, uri, mode) }
    } else {
        viewModel.mutableState.update { PickupImageState.Error }
    }
}
