/*
 * Builds one black-and-white erase mask and sends it to the backend with the image and session.
 * run picks the detected objects still to erase and loads every mask layer. It fixes the mask size
 * from the image, the first layer or the brush, in that order. Every layer is scaled to that size
 * and merged into one hole array, which becomes the mask PNG. A failed call comes back unchanged;
 * a successful one is wrapped with the erased ids and the edited bitmap.
 */
package app.remove.scan

import android.graphics.Bitmap
import android.graphics.Color
import app.dispatch2.BitmapLoader
import app.erase.EraseObjectResult
import app.work.CommonUtils
import app.work.parseStringList
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.EraseObjectResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * One erase on the backend (ObjectMaskProcessor.processImage): the session's image, or
 * originalImage when given, with the union of the masks erased. The masks are the Base64 mask
 * lists maskBase, maskText and maskWire, the brush strokes (opaque pixels of maskBrush) and the
 * masks of the detected objects whose mask id is required and not in maskIds.
 */
class PlanCollector(
    private val sessionId: String?,
    private val originalImage: Bitmap?,
    private val client: ObjectMaskProcessor,
    private val maskBase: String?,
    private val maskBrush: Bitmap?,
    private val maskText: String?,
    private val maskWire: String?,
    private val invokeSd: Boolean,
    private val originalSessionId: String?,
    private val requiredMaskIds: List<String>?,
    private val detectedObjects: List<DetectObjectModel>?,
    private val maskIds: List<String>?,
) {

    suspend fun run(): CustomResult<EraseObjectResult> {
        // A null requiredMaskIds keeps no object, since the id must be in the required list and
        // must not already be in maskIds.
        val objects = detectedObjects.orEmpty()
            .filter { it.requiredMaskId in requiredMaskIds.orEmpty() && it.requiredMaskId !in maskIds.orEmpty() }
        val layers = listOfNotNull(maskBase, maskText, maskWire).flatMap { parseStringList(it) }.map { BitmapLoader.load(it) } +
            objects.map { BitmapLoader.load(it.mask) }
        // Every layer is scaled to this size, so a 100x50 image gives a 5000-entry hole array
        // whatever size the masks are.
        val size = originalImage ?: layers.firstOrNull() ?: maskBrush
            ?: return CustomResult.Error(0, IllegalArgumentException("no image and no mask to erase"))
        val width = size.width
        val height = size.height
        val hole = BooleanArray(width * height)
        for (layer in layers) {
            val pixels = pixels(layer, width, height)
            // A pixel counts only when it is opaque enough and bright in red: opaque white counts,
            // while opaque black or transparent white do not.
            for (i in pixels.indices) if (Color.alpha(pixels[i]) > 127 && Color.red(pixels[i]) > 127) hole[i] = true
        }
        maskBrush?.let {
            val pixels = pixels(it, width, height)
            // Brush strokes count at any nonzero alpha, so faint stroke edges are still erased.
            for (i in pixels.indices) if (Color.alpha(pixels[i]) > 0) hole[i] = true
        }
        // White marks the area to erase and black the area to keep.
        val mask = Bitmap.createBitmap(IntArray(width * height) { if (hole[it]) Color.WHITE else Color.BLACK }, width, height, Bitmap.Config.ARGB_8888)
        // An empty sessionId falls back to originalSessionId as well as a null one.
        val session = sessionId?.takeIf { it.isNotEmpty() } ?: originalSessionId
        return when (val result = CommonUtils.safeApiCall {
            client.repository.eraseObjects(
                originalImage?.let { png("input_image", it) },
                png("mask", mask),
                session?.let { MultipartBody.Part.createFormData("session_id", it) },
            )
        }) {
            is CustomResult.Error -> result
            is CustomResult.Success -> {
                val response: EraseObjectResponse = result.data
                CustomResult.Success(
                    EraseObjectResult(
                        erasedObject = response,
                        erasedMaskIds = objects.map { it.requiredMaskId },
                        modifiedBitmap = response.editedImage?.image?.let { BitmapLoader.load(it) },
                    )
                )
            }
        }
    }

    private fun pixels(bitmap: Bitmap, width: Int, height: Int): IntArray {
        // Scaling without filtering keeps the mask edges hard, so no blended pixels fall between
        // the thresholds.
        val scaled = if (bitmap.width == width && bitmap.height == height) bitmap else Bitmap.createScaledBitmap(bitmap, width, height, false)
        return IntArray(width * height).also { scaled.getPixels(it, 0, width, 0, 0, width, height) }
    }

    private fun png(name: String, bitmap: Bitmap): MultipartBody.Part {
        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        return MultipartBody.Part.createFormData(name, "$name.png", bytes.toRequestBody("image/png".toMediaType()))
    }
}
