package app.aitools

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.r0
import app.removal.RemoveObjectRequest
import detection.DetectionResult as BitmapResult
import app.erase.EraseObjectResult as RemoveObjectResult
import app.remove.scan.ImageProcessor
import app.remove.scan.ObjectMaskProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult

class FetchResultBitmapTask(
    val objectMaskProcessor: ObjectMaskProcessor,
    val imageProcessor: ImageProcessor,
    input: RemoveObject
) : r0(input) {

    suspend fun fetchBitmap(request: RemoveObjectRequest): Bitmap {
        val imageUrl = request.imageUrl
        // The same URL is passed for both image arguments; only the mask, strokes and regions come
        // from the request.
        val result = objectMaskProcessor.processImage(
            false,
            imageUrl,
            imageUrl,
            null,
            request.mask,
            null,
            request.strokes,
            request.regions,
            emptyList(),
            null,
            null
        )
        // Errors are rethrown so the caller sees the original exception.
        val data = when (result) {
            is CustomResult.Error -> throw result.exception
            is CustomResult.Success -> result.data as RemoveObjectResult
        }
        // A success without a bitmap is treated as failure, so this never returns null.
        return data.modifiedBitmap ?: throw Exception("Bitmap is null")
    }

    override suspend fun A0(): Uri? {
        return withContext(Dispatchers.IO) { ProcessImageJob(this@FetchResultBitmapTask).run() }
    }

    /** The tool's input. */
    val input: RemoveObject get() = a as RemoveObject

    /** Resizes, decodes and saves the images. */
    val processor: ImageProcessor get() = imageProcessor

    /** Lays the erased (scanned-size) image over the full-size input. */
    val blender = ResultBlender(imageProcessor)

    /** Every object the scan found, erased on the backend from the scanned image. */
    suspend fun applyMask(scan: BitmapResult): Bitmap =
        fetchBitmap(RemoveObjectRequest(scan.sessionId, null, scan.objects, scan.objects.map { it.requiredMaskId }))

    class ResultBlender(private val processor: ImageProcessor) {
        /** [erased], stretched to [input]'s size over it; [sessionId] is the scan that found the objects. */
        fun blend(sessionId: String, input: Bitmap, erased: Bitmap): Bitmap = processor.composite(input, erased)
    }
}
