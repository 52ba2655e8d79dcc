/*
 * Runs background removal for one asset and turns each outcome into an AssetProcessingState with
 * needsRemoveBg set. It saves the image through the view model under a per-request name, then
 * uploads it as a multipart part through the retry helper. It checks the box in the response, then
 * asks the repository to build the removed-image data. An API error, a bad box, null data and a
 * thrown exception each become a FailedState, and the same message is stored in error.
 */
package app.compose.editor

import app.work.CommonUtils
import androidx.core.net.toFile
import kotlinx.coroutines.CoroutineScope
import media2.MediaAsset
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RemoveBackgroundResponse

internal class RemoveBackgroundRequest(
    private val request: MediaAsset,
    private val requestId: Int,
    private val viewModel: PickerViewModel,
) : suspend (CoroutineScope) -> AssetProcessingState {
    override suspend fun invoke(scope: CoroutineScope): AssetProcessingState {
        return try {
            // The name joins the asset id and the concept index. For example, asset 42 with index
            // 3 gives 42_removebg_3, so each concept of one asset gets its own name.
            val filename = "${request.id}_removebg_${requestId}"
            val imageUri = viewModel.uploadImage(request.uri, filename)

            // toFile accepts only file-scheme URIs and throws on any other scheme. That exception
            // is caught below and becomes a failed state.
            val imageFile = imageUri.toFile()
            val inputImage = com.bumptech.glide.FileParts.create(imageFile, "input_image")
            // The retry helper's result is cast to CustomResult. A result of any other type throws
            // here and ends in the catch block.
            val result = CommonUtils.retry(UploadInputImage(viewModel, inputImage)) as CustomResult<*>
            when (result) {
                is CustomResult.Success -> {
                    val box = (result.data as RemoveBackgroundResponse).box?.toRect()
                    // A missing box, or one no more than 2 wide, is treated as no object. For
                    // example, width 2 fails and width 3 goes on.
                    if (box == null || box.width() <= 2 ) {
                        return AssetProcessingState(
                            asset = request,
                            conceptIndex = requestId,
                            needsRemoveBg = true,
                            status = FailedState("Empty or invalid object detected"),
                            error = "Empty or invalid object detected"
                        )
                    }
                    // Building combines the original uri, the saved copy and the response. A null
                    // result is reported as a failed state, not thrown.
                    val data = viewModel.repository.buildRemovedImage(
                        request.uri,
                        imageUri,
                        result.data as RemoveBackgroundResponse
                    )

                    if (data != null) {
                        AssetProcessingState(
                            asset = request,
                            conceptIndex = requestId,
                            needsRemoveBg = true,
                            status = SuccessState.INSTANCE,
                            removedImageData = data
                        )
                    } else {
                        AssetProcessingState(
                            asset = request,
                            conceptIndex = requestId,
                            needsRemoveBg = true,
                            status = FailedState("Failed to build removed image data"),
                            error = "Failed to build removed image data"
                        )
                    }
                }
                is CustomResult.Error -> {
                    // The message falls back in order: first errorMessage's message, then the
                    // exception's message, then the fixed text API Error.
                    val error = result.errorMessage?.message ?: result.exception.message ?: "API Error"
                    AssetProcessingState(
                        asset = request,
                        conceptIndex = requestId,
                        needsRemoveBg = true,
                        status = FailedState(error),
                        error = error
                    )
                }
            }

        } catch (e: Exception) {
            // Exceptions from saving, uploading, casting or building all end here, so the caller
            // receives a failed state instead of an exception.
            val errorMsg = e.message ?: "Unknown error"
            AssetProcessingState(
                asset = request,
                conceptIndex = requestId,
                needsRemoveBg = true,
                status = FailedState(errorMsg),
                error = errorMsg
            )
        }
    }
}
