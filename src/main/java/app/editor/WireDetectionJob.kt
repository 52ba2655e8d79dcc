/*
 * Runs wire detection on the editor's current image and writes the outcome into the view model's
 * removal and filter state. It shows a scanning message, prepares the image, then runs detection
 * with the current erase session, each on the IO dispatcher and in that order. Success stores the
 * returned session and mask, and any other result sets the error flag.
 */
package app.editor

import app.dispatch2.BitmapLoader
import app.remove.scan.SessionDetectionTask
import app.removeobject.ErrorAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

/**
 * Runs wire detection on the current editing image and updates the removal state.
 */
internal class WireDetectionJob(
    private val viewModel: EditorViewModel,
) {
    suspend fun run() {
        // Clears any earlier error flag while the scanning message shows.
        viewModel.removeTextState.update {
            it.copy(
                loadingMessageRes = R.string.remove_wire_scanning_message,
                hasError = false
            )
        }
        val currentImageUri = viewModel.editorState.value.editingUri

        kotlinx.coroutines.withContext(Dispatchers.IO) {
            viewModel.prepareImage(currentImageUri)
        }

        val currentSessionId = viewModel.removeTextState.value.eraseSessionId
        // This starts only after prepareImage returns, and the task gets the session id read just
        // above.
        val result = kotlinx.coroutines.withContext(Dispatchers.IO) {
            SessionDetectionTask(currentSessionId, viewModel.maskProcessor).run()
        }

        when (result) {
            is CustomResult.Success -> {
                val data = result.data
                // Decoding happens only with a suggestion and a non-empty mask string, so
                // otherwise the bitmap is null.
                val decodedBitmap = if (data.hasSuggestion) {
                    val maskBase64 = data.mask?.takeIf { it.isNotEmpty() }
                    maskBase64?.let { BitmapLoader.load(viewModel.context, it) }
                } else {
                    null
                }

                // A suggestion with a missing or empty mask still yields Scanned, with a null
                // bitmap.
                val wireMask = if (data.hasSuggestion) {
                    Scanned(
                        maskBitmap = decodedBitmap,
                        mask = data.mask
                    )
                } else {
                    EmptyState.INSTANCE
                }
                viewModel.removeTextState.update {
                    it.copy(
                        eraseSessionId = data.sessionId,
                        wireEraseState = wireMask,
                        loadingMessageRes = null
                    )
                }
                viewModel.filterState.update {
                    if (data.hasSuggestion) WireDetectionState.SUGGESTION_FOUND else WireDetectionState.NO_WIRE_DETECTED
                }
            }
            is CustomResult.Error -> viewModel.handleError(result.errorCode, ErrorAction)
        }

        // For an error result this runs after handleError, hiding the message and setting
        // hasError.
        if (result !is CustomResult.Success) {
            viewModel.removeTextState.update {
                it.copy(loadingMessageRes = null, hasError = true)
            }
        }
    }
}
