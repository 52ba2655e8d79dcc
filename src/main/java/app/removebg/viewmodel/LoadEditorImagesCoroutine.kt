/*
 * Fetches the input and mask bitmaps by name in parallel and hands both, with the crop rectangle
 * and reset flag, to the view model's updateImages.
 */
package app.removebg.viewmodel

import android.graphics.Rect
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadEditorImagesCoroutine(
    private val viewModel: RemoveBackgroundViewModel,
    private val inputPath: String,
    private val maskPath: String,
    private val cropRect: Rect,
    private val shouldReset: Boolean
) {
    suspend fun run() {
        // coroutineScope returns only after both async fetches finish, and a failure in one
        // cancels the other.
        coroutineScope {
            val inputDeferred = async { viewModel.storage.fetchByName(inputPath) }
            val maskDeferred = async { viewModel.storage.fetchByName(maskPath) }
            val inputBitmap = inputDeferred.await()
            val maskBitmap = maskDeferred.await()
            // If either fetch yields null, the state stays as it was.
            if (inputBitmap != null && maskBitmap != null) {
                viewModel.updateImages(
                    bitmap = inputBitmap,
                    inputPath = inputPath,
                    maskBitmap = maskBitmap,
                    maskPath = maskPath,
                    cropRect = cropRect,
                    shouldReset = shouldReset
                )
            }
        }
    }
}
