/*
 * Scans the image being edited for text and records the result in the view model's textState and
 * scanStatus. After showing a scanning message and preparing the image, it stops early if a local
 * check finds no text or the device is offline; otherwise it runs TextDetectionAction. Every
 * return path clears loadingMessageRes.
 */
package app.editor

import app.error.ScanTextSource
import app.dispatch2.BitmapLoader
import app.remove.scan.TextDetectionAction
import utils.isConnected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

class ScanTextCoroutine(
    private val viewModel: EditorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.textState.update {
            it.copy(loadingMessageRes = R.string.remove_text_scanning_message, hasError = false)
        }

        val imageUri = viewModel.editorState.value.editingUri
        viewModel.prepareImage(imageUri)

        val bitmap = viewModel.loading.getCachedBitmap()
        // No local text: the erase state becomes empty and no detection call is made.
        if (!viewModel.containsText(bitmap)) {
            viewModel.textState.update { it.copy(textEraseState = EmptyState.INSTANCE, loadingMessageRes = null) }
            viewModel.scanStatus.update { TextScanStatus.NO_TEXT_DETECTED }
            return
        }

        // Offline ends as an error, leaving scanStatus unchanged.
        if (!isConnected(viewModel.context)) {
            viewModel.textState.update { it.copy(loadingMessageRes = null, hasError = true) }
            return
        }

        // The stored eraseSessionId goes in, and a successful response overwrites it with
        // data.sessionId.
        val text = viewModel.textState.value.eraseSessionId
        when (val result = TextDetectionAction(text, viewModel.maskProcessor)()) {
            is CustomResult.Success -> {
                val data = result.data
                val suggestion = if (data.hasSuggestion) {
                    // An empty or null mask gives a Scanned with a null image, but the raw mask is
                    // still kept.
                    val image = data.mask
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { BitmapLoader.load(viewModel.context, it) }
                    Scanned(image, data.mask)
                } else {
                    EmptyState.INSTANCE
                }
                viewModel.textState.update {
                    it.copy(eraseSessionId = data.sessionId, textEraseState = suggestion, loadingMessageRes = null)
                }
                viewModel.scanStatus.update {
                    if (data.hasSuggestion) TextScanStatus.SUGGESTION_FOUND else TextScanStatus.NO_TEXT_DETECTED
                }
                return
            }
            is CustomResult.Error -> {
                // After reporting the error code, control falls through to set hasError; only the
                // success branch returns early.
                viewModel.onErrorAction(result.errorCode, ScanTextSource)
            }
        }

        viewModel.textState.update { it.copy(loadingMessageRes = null, hasError = true) }
    }
}
