/*
 * Runs one removal of text or wires on the current image, keeping progress and outcome in
 * removeTextState. The mask scanned for the selected service goes to maskProcessor.processImage.
 * On success, the returned bitmap and mask are rendered to a URI on the IO dispatcher and opened,
 * and the matching erase state becomes removed. Failures set hasError. RemoveObjectsCoroutine
 * wraps the call as a suspend function type.
 */
package app.editor

import app.removeobject.ImageQuality
import kotlinx.coroutines.CoroutineScope
import utils.isConnected
import app.removeobject.ObjectRemovalRetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun EditorViewModel.removeObjects() {
    // Report error 1600 and stop when the app context check fails
    if (!isConnected(appContext)) {
        sendAction(1600, ObjectRemovalRetry)
        return
    }

    // Each outcome below sets this message back to null.
    removeTextState.update { it.copy(loadingMessageRes = R.string.popup_loading_remove_objects) }

    val service = editorState.value.service
    // A mask is only sent when its scan finished with a non-empty mask and the service matches, so
    // at most one of the two masks is non-null; with service "remove_wire", the text mask is null.
    val textEraseSessionId = removeTextState.value.textEraseState
        .let { it as? Scanned }
        ?.mask
        ?.takeIf { it.isNotEmpty() && service == "remove_text" }
    val wireEraseSessionId = removeTextState.value.wireEraseState
        .let { it as? Scanned }
        ?.mask
        ?.takeIf { it.isNotEmpty() && service == "remove_wire" }

    // A missing session ID is sent as an empty string, in both session arguments.
    val eraseSessionId = removeTextState.value.eraseSessionId ?: ""
    val result = maskProcessor.processImage(
        false, eraseSessionId, eraseSessionId, null, null, null,
        emptyList(), emptyList(), emptyList(), textEraseSessionId, wireEraseSessionId
    )

    when (result) {
        is CustomResult.Error -> {
            sendAction(result.errorCode, ObjectRemovalRetry)
            removeTextState.update {
                it.copy(loadingMessageRes = null, hasError = true)
            }
        }

        is CustomResult.Success -> {
            val mask = result.data.erasedObject.editedImage?.mask ?: ""
            val bitmap = result.data.modifiedBitmap
            val masks = listOf(mask)

            // Build the result image off the main thread
            val displayUri = withContext(Dispatchers.IO) {
                maskProcessor.maskedImage(bitmap, masks, ImageQuality.HIGH, null)
            }
            // A null URI from the render is handled like a failed request.
            if (displayUri != null) {
                openImage(displayUri, service, true)
                // Any other service, null included, marks the wire state as removed.
                if (service == "remove_text") {
                    removeTextState.update {
                        it.copy(textEraseState = RemovedState.INSTANCE, loadingMessageRes = null)
                    }
                } else {
                    removeTextState.update {
                        it.copy(wireEraseState = RemovedState.INSTANCE, loadingMessageRes = null)
                    }
                }
            } else {
                removeTextState.update {
                    it.copy(loadingMessageRes = null, hasError = true)
                }
            }
        }
    }
}

/** removeObjects() as the block the editor's erase button launches in the view model's scope. */
class RemoveObjectsCoroutine(private val viewModel: EditorViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.removeObjects()
}
