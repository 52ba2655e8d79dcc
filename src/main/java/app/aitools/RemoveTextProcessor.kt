/*
 * Handles the text removal tool. The overridden A0 runs ProcessResultImageAction on the IO
 * dispatcher. processFile sends a file to text detection and returns its session id and mask, and
 * fetchText asks the mask processor for a modified bitmap. Error results from either service call
 * are rethrown as their exceptions.
 */
package app.aitools

import androidx.core.app.r0
import app.remove.scan.ImageProcessor
import app.remove.scan.ObjectMaskProcessor
import detection.DetectionResult as FileScanResult
import app.remove.scan.DetectTextRequest
import app.erase.EraseObjectResult as RemoveTextResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import java.io.File

class RemoveTextProcessor(
    val removeTextTask: ObjectMaskProcessor,
    val imageProcessor: ImageProcessor,
    removeTextWorker: RemoveText):
    r0(removeTextWorker) {


    override suspend fun A0(): Any? {
        return withContext(Dispatchers.IO) {
            ProcessResultImageAction(this@RemoveTextProcessor)()
        }
    }


    suspend fun processFile(it: File): Pair<String,String> {
        val fileData = withContext(Dispatchers.IO) {
            // Detection runs on the IO dispatcher, and the mask is returned as an empty string
            // when the result has none.
            DetectTextRequest(it, removeTextTask).detect()
        }.let {
            when(val result = it) {
                is CustomResult.Error -> throw result.exception
                is CustomResult.Success -> result
            }
        }.data as FileScanResult
        return Pair(fileData.sessionId,fileData.mask ?: "")
    }

    suspend fun fetchText(
        color: String,
        prompt: String):
            android.graphics.Bitmap? {
        // The color argument is passed as both path and thumbnailPreviewImage and the prompt as
        // pixelate; every other input is null or an empty list.
        val inpaintData = removeTextTask.processImage(
            isExplicitContentState = false,
            path = color,
            thumbnailPreviewImage = color,
            inputBitmap = null,
            imageId = null,
            maskBitmap = null,
            originalObjects = emptyList(),
            selectedIds = emptyList(),

            previewMasks =  emptyList(),
            pixelate = prompt,
            filePreviewPath = null,

            ).let {
            when(val result = it) {
                is CustomResult.Error -> throw result.exception
                is CustomResult.Success -> result
            }
        }.data as RemoveTextResult
        return inpaintData.modifiedBitmap
    }


}
