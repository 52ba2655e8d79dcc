/*
 * Applies one style to the current image, either by reusing the saved result path for that style
 * or by sending a multipart request. On a new request it loads the returned output image, saves it
 * to the output directory and records the path in restyledPaths, keyed by style id. The view
 * model's imageId links calls: after the first success, later requests send that id instead of
 * uploading the bitmap again.
 */
package app.restyle

import com.bumptech.glide.bitmapFormPart
import app.dispatch2.BitmapLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import multipart.createFormPart
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RestyleImageResponse
import app.work.CommonUtils

class RestyleImageLambda(
    private val viewModel: RestyleViewModel,
    private val styleId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // A style that was already applied reuses its stored result
        if (viewModel.restyledPaths.containsKey(styleId)) {
            viewModel.uiState.update {
                it.copy(
                    selectedStyle = styleId,
                    restyledImagePath = viewModel.restyledPaths[styleId] ?: "",
                    saved = false
                )
            }
            return
        }

        // The chosen style is marked before the request so the selection shows while loading, and
        // saved is reset because the new result has not been saved yet.
        viewModel.uiState.update {
            it.copy(
                selectedStyle = styleId,
                isLoading = true,
                loadingMessageResId = R.string.popup_loading_restyle,
                secondaryMessageResId = null,
                saved = false
            )
        }

        val result = CommonUtils.safeApiCall {
            val currentImageId = viewModel.imageId
            // The input image is only uploaded while the server has no id for it yet
            val inputImagePart = if (currentImageId.isNullOrEmpty()) {
                bitmapFormPart(viewModel.outputDir.currentBitmap(), "input_image")
            } else null
            // This branch makes the opposite test to the one above, so a request carries the
            // stored id when one exists and the bitmap when it does not.
            val idPart = if (!viewModel.imageId.isNullOrEmpty()) {
                createFormPart("image_id", viewModel.imageId ?: "")
            } else null
            val stylePart = createFormPart("style_id", styleId)
            viewModel.connectivityMonitor.restyleImage(inputImagePart, idPart, stylePart)
        }

        when (result) {
            is CustomResult.Success -> {
                // The returned id replaces the stored one even when it is null, and then the next
                // request uploads the bitmap again.
                viewModel.imageId = (result.data as RestyleImageResponse).imageId
                val outputImage = (result.data as RestyleImageResponse).outputImage
                if (!outputImage.isNullOrEmpty()) {
                    val bitmap = BitmapLoader.load(viewModel.context, (result.data as RestyleImageResponse).outputImage!!)
                    val savedPath = viewModel.outputDir.saveBitmap(bitmap)
                    // The bitmap is recycled right after saving, so it must not be used after this
                    // point.
                    bitmap.recycle()
                    // Only a successful save is cached for this style, so a failed one is
                    // requested again on a later selection.
                    if (!savedPath.isNullOrEmpty()) viewModel.restyledPaths[styleId] = savedPath
                    // If saving returned null, restyledImagePath becomes an empty string, while
                    // loading still ends.
                    viewModel.uiState.update {
                        it.copy(
                            restyledImagePath = savedPath ?: "",
                            isLoading = false,
                            secondaryMessageResId = null
                        )
                    }
                } else {
                    // A response without an output image is reported with error code 1400
                    viewModel.handleError(1400, RestyleStyleItem(styleId))
                }
            }
            is CustomResult.Error -> {
                // Loading is cleared before the error is handled.
                viewModel.uiState.update { it.copy(isLoading = false) }
                viewModel.handleError(result.errorCode, RestyleStyleItem(styleId))
            }
        }
    }
}
