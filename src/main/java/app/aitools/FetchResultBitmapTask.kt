package app.aitools

import android.graphics.Bitmap
import androidx.core.app.r0
import app.removal.RemoveObjectRequest
import app.removal.RemoveObjectResult
import app.remove.scan.ImageProcessor
import app.remove.scan.ObjectMaskProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult

class FetchResultBitmapTask(
    val objectMaskProcessor: ObjectMaskProcessor,
    val imageProcessor: ImageProcessor,
    input: RemoveObject
) : r0<RemoveObject, Bitmap?>(input) {

    suspend fun fetchBitmap(request: RemoveObjectRequest): Bitmap {
        val imageUrl = request.imageUrl
        // The same URL is passed for both image arguments; only the mask, strokes and regions come
        // from the request.
        val result = objectMaskProcessor.removeObject(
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
        return data.bitmap ?: throw Exception("Bitmap is null")
    }

    override suspend fun A0(): Bitmap? {
        return withContext(Dispatchers.IO) { ProcessImageJob(this@FetchResultBitmapTask)() }
    }
}
