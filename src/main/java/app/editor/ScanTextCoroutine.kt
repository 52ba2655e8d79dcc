package app.editor

import app.error.ScanTextSource
import app.image.ImageUtils
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

class ScanTextCoroutine(
    private val viewModel: EditorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.textState.update {
            it.copy(loadingMessage = R.string.remove_text_scanning_message, isError = false)
        }

        val imageUri = viewModel.editorState.value.originalUri
        // The image must be prepared first so the cached bitmap below exists.
        viewModel.prepareImage(imageUri)

        val bitmap = viewModel.loading.getCachedBitmap()
        // A local text check runs before the network test, so offline images without text still
        // end without an error.
        if (!viewModel.containsText(bitmap)) {
            viewModel.textState.update { it.copy(suggestion = NoSuggestion, loadingMessage = null) }
            viewModel.scanStatus.update { TextScanStatus.NO_TEXT_DETECTED }
            return
        }

        if (!AppUtils.isNetworkAvailable(viewModel.context)) {
            viewModel.textState.update { it.copy(loadingMessage = null, isError = true) }
            return
        }

        val text = viewModel.textState.value.text
        when (val result = viewModel.repository.suggestText(text)) {
            is CustomResult.Success -> {
                val data = result.data
                val suggestion = if (data.found) {
                    // Blank image data counts as no image, yet the raw string is kept in the
                    // preview.
                    val image = data.imageData
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { ImageUtils.bitmapFromString(viewModel.context, it) }
                    SuggestionPreview(image, data.imageData)
                } else {
                    NoSuggestion
                }
                viewModel.textState.update {
                    it.copy(text = data.text, suggestion = suggestion, loadingMessage = null)
                }
                viewModel.scanStatus.update {
                    if (data.found) TextScanStatus.SUGGESTION_FOUND else TextScanStatus.NO_TEXT_DETECTED
                }
                return
            }
            is CustomResult.Error -> {
                viewModel.onErrorAction(result.errorCode, ScanTextSource)
            }
        }

        // Reached only after an Error result, which clears loading and flags the error.
        viewModel.textState.update { it.copy(loadingMessage = null, isError = true) }
    }
}
