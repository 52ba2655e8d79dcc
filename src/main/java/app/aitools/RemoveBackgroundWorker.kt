/*
 * Removes an image's background: the input is scaled, uploaded, and the returned image is decoded
 * and merged with the scaled source, then saved as PNG. A0 runs this on the IO dispatcher and
 * returns the saved file's URI.
 */
package app.aitools

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.r0
import app.coroutines.AppBridge
import app.dispatch2.BitmapLoader as BitmapDecoder
import app.network.auth.ConnectivityMonitor
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ImageProcessor
import app.remove.scan.RemoteConfigManager
import app.remove.scan.mergeBitmaps
import app.network.auth.safeApiCall
import ixvelio.app.remove.network.model.RemoveBackgroundResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult

class RemoveBackgroundWorker(
    val bitmapProcessor: BitmapBlurrer,
    val api: ConnectivityMonitor,
    val fileUtils: ImageProcessor,
    removeBgInput: RemoveBgInput
) : r0(removeBgInput) {

    private suspend fun removeBackground(file: File): Bitmap? {
        val imagePart = com.bumptech.glide.FileParts.create(file, "input_image")
        // Any Error result is rethrown, so A0 fails rather than falling back to the input image.
        return when (val result = safeApiCall(ApiSubmitCoroutine(this, imagePart)::invoke)) {
            is CustomResult.Success -> (result.data as RemoveBackgroundResponse).outputImage?.let { BitmapDecoder.decode(it) }
            is CustomResult.Error -> throw result.exception
        }
    }

    override suspend fun A0(): Uri? = withContext(Dispatchers.IO) {
        // The scaled size comes from remote config: premiumDimension for premium users,
        // freeDimension otherwise.
        val dimension = if (AppBridge.isPremiumUser()) {
            RemoteConfigManager.getRemoveBgConfig().premiumDimension
        } else {
            RemoteConfigManager.getRemoveBgConfig().freeDimension
        }
        val resizedFile = fileUtils.createTempImageFile()
        fileUtils.writeScaledImage((a as RemoveBgInput).inputUri, dimension, resizedFile)
        val foreground = removeBackground(resizedFile)
        // The scaled file is reloaded so the merge uses the same image that was uploaded.
        val source = fileUtils.loadBitmap(Uri.fromFile(resizedFile))
        // Without both images there is nothing to merge, so the original image is kept.
        if (foreground == null || source == null) {
            return@withContext (a as RemoveBgInput).inputUri
        }
        val merged = bitmapProcessor.mergeBitmaps(source, foreground)
        var uri: Uri? = null
        if (merged != null) {
            val path = fileUtils.saveBitmap(merged, format = Bitmap.CompressFormat.PNG)
            if (path != null) {
                // Recycling happens only after a successful save; if saving fails the merged
                // bitmap is left unrecycled.
                merged.recycle()
                uri = Uri.fromFile(File(path))
            }
        }
        // Null means the merge or the save failed.
        uri
    }
}
