/*
 * Enhances a file by sending it to the zoom service, then builds the result bitmap from the first
 * returned output image, or from the input itself when no output came back. It scales that bitmap
 * again locally. If there are no output images but the answer carries faces, the chosen face crops
 * are fetched through the Coil loader and drawn onto the bitmap; otherwise the bitmap is saved as
 * is. Each call to enhance stores the answer's faces in faces. A0 runs ImageResizeJob on the IO
 * dispatcher.
 */
package app.aitools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.core.app.r0
import app.dispatch2.BitmapLoader
import util.orFalse
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.RemoteConfigManager
import app.network.auth.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.AdditionFaceResponse
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceImageResponse
import java.io.File
import kotlin.math.max

class EnhanceImageTask(
    val context: Context,
    val service: ImageLoader,
    val connectivityMonitor: ConnectivityMonitor,
    val imageProcessor: ImageProcessor,
    input: EnhanceImageInput
) : r0(input) {

    /** Faces of the last zoom answer (empty when it found none). */
    var faces: List<AdditionFaceResponse> = emptyList()

    /**
     * Scales 1, 2 and 4 map to themselves; any other scale gives a null size, which is still
     * passed on to the zoom call.
     */
    val sizeMap = mapOf(
        1 to 1,
        2 to 2,
        4 to 4,
    )

    suspend fun enhance(inputFile: File, scale: Int, faceIndexes: Map<Int, Int> = emptyMap()): Uri? {
        val size = sizeMap[scale]
        // An Error result rethrows its exception, and a Success whose data is not an
        // EnhanceImageResponse fails the cast.
        val response = when (val result = safeApiCall { ZoomImageCoroutine(this@EnhanceImageTask, size, inputFile)() }) {
            is CustomResult.Success -> result
            is CustomResult.Error -> throw result.exception
        }.data as EnhanceImageResponse
        if (response.error?.isNotEmpty().orFalse()) throw Exception(response.error)

        val inputImage = Uri.fromFile(inputFile)

        val inputSize = imageProcessor.loadBitmap(inputImage)?.let { it.width to it.height }
        // If the input cannot be decoded, maxWidth is 0, so a scale of 2 still upscales locally.
        val maxWidth = max(inputSize?.first ?: 0, inputSize?.second ?: 0)
        // Upscale by 2 only when the input fits the configured size limit
        val left = if (maxWidth > 1000 || scale != 2) 1 else 2
        val outputImage = response.scaleResult(left, Uri.fromFile(inputFile)) ?: return null
        // faces is overwritten on every successful answer, before it is known which branch runs.
        val listFaces = (response.additionalFaces ?: emptyList()).also { faces = it }
        val listImages = response.outputImages ?: emptyList()
        if (listImages.filterNotNull().isEmpty() && listFaces.isNotEmpty()) {
            // Each face id takes the crop its per-face choice names; with no choices only face id
            // 0 is used, and its first face crop is taken.
            val faceIndexMap = faceIndexes.ifEmpty { mapOf(
                0 to 0,
            ) }
            return processFaces(outputImage, faceIndexMap, listFaces, left)
        }
        // The bitmap is recycled only after a successful save; if saving fails, the method returns
        // null.
        return imageProcessor.saveBitmap(outputImage)?.let {
            outputImage.recycle()
            return@let Uri.fromFile(File(it))
        }
    }

    /**
     * The first non-null output URL is decoded through BitmapLoader; otherwise the input is
     * reloaded. Either way, both sides are multiplied by scale with filtering, and the result is
     * null only if the input cannot be decoded.
     */
    suspend fun EnhanceImageResponse.scaleResult(scale: Int, inputImage: Uri): Bitmap? {
        return when (val firstOutput = (outputImages ?: emptyList()).filterNotNull().firstOrNull()) {
            null -> imageProcessor.loadBitmap(inputImage)
                ?.let { Bitmap.createScaledBitmap(it, it.width * scale, it.height * scale, true) }
            else -> BitmapLoader.loadBitmap(firstOutput)
                .let { Bitmap.createScaledBitmap(it, it.width * scale, it.height * scale, true) }
        }
    }

    suspend fun processFaces(
        outputImage: Bitmap,
        indexes: Map<Int, Int>,
        listFaces: List<AdditionFaceResponse>,
        scale: Int
    ): Uri {
        // Only face ids named in indexes that also have crops are kept. Each is paired with its
        // box, with null coordinates set to 0, and with the crop at its chosen index, which is
        // null if the fetch fails.
        val list = listFaces.filter { indexes.containsKey(it.faceId) }
            .filter { !it.faces.isNullOrEmpty() }
            .map {
                val faces = it.faces
                val index = indexes[it.faceId]!!
                it.box.orEmpty().map { it ?: 0 } to
                        (faces?.get(index) ?: "").fetchFaceBitmap()
            }

        return Uri.fromFile(File(imageProcessor.renderFaces(outputImage, list, scale)))
    }

    /**
     * allowRgb565(false) keeps the crop at full colour depth. The result is null when the request
     * does not succeed or the drawable is not a BitmapDrawable.
     */
    suspend fun String.fetchFaceBitmap(): Bitmap? {
        val req = ImageRequest.Builder(context).apply {
            data(this@fetchFaceBitmap)
            allowRgb565(false)
            networkCachePolicy(CachePolicy.ENABLED)
        }.build()
        return ((service.execute(req) as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }

    override suspend fun A0(): Uri? {
        return withContext(Dispatchers.IO) { ImageResizeJob(this@EnhanceImageTask).run() }
    }
}
