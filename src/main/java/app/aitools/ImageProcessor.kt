/*
 * Produces a processed copy of a RemoveWire input image through a two-step remote flow. A scaled
 * copy is uploaded first. The returned session id and mask name then drive a processImage request.
 * createMaskedImage combines the resulting bitmap with the full original, and the output is saved
 * and returned as a file Uri. Upload and processing errors are thrown, while a missing bitmap or a
 * failed save ends A0 with null.
 */
package app.aitools

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.r0
import app.remove.scan.ObjectMaskProcessor
import app.remove.scan.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import java.io.File

class ImageProcessor(
    private val api: ObjectMaskProcessor,
    private val imageStore: app.remove.scan.ImageProcessor,
    input: RemoveWire
) : r0(input) {

    override suspend fun A0(): Uri? = withContext(Dispatchers.IO) {
        // The upload size limit comes from remote config rather than a fixed value.
        val maxDim = RemoteConfigManager.getStandardDimension()
        val outputFile = imageStore.createTempFile()

        imageStore.writeScaledImage((a as RemoveWire).inputUri, maxDim, outputFile)

        val (tempUploadId, styleName) = requestUpload(outputFile)
        val resultBitmap = requestStyleResult(tempUploadId, styleName) ?: return@withContext null
        // The original input is loaded here, not the scaled upload, for the final combine.
        val bitmapSlot = imageStore.loadBitmap((a as RemoveWire).inputUri) ?: return@withContext null
        val finalBitmap = api.createMaskedImage(styleName, bitmapSlot, resultBitmap) ?: return@withContext null

        val savedPath = imageStore.saveBitmap(finalBitmap) ?: return@withContext null

        Uri.fromFile(File(savedPath))
    }

    /**
     * Returns the sessionId paired with the mask name; a null mask becomes an empty string.
     */
    private suspend fun requestUpload(uploadFile: File): Pair<String, String> {
        return when (val result = api.uploadImage(uploadFile)) {
            is CustomResult.Success -> result.data.sessionId to (result.data.mask ?: "")
            is CustomResult.Error -> throw result.exception
        }
    }

    private suspend fun requestStyleResult(tempUploadId: String, styleName: String): Bitmap? {
        return when (val result = api.processImage(
            false,
            tempUploadId,
            tempUploadId,
            null,
            null,
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            styleName
        )) {
            is CustomResult.Success -> result.data.modifiedBitmap
            is CustomResult.Error -> throw result.exception
        }
    }
}
