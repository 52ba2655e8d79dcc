/*
 * Turns one erase action into an EraseObjectModel, sends it through CommonUtils.safeApiRequest and
 * wraps a successful reply in an EraseObjectResult. String masks go through
 * ImageProcessor.encodeMask and bitmaps through encodeBitmap with the client's imageTools, each
 * only when present. Detected objects are picked by requiredMaskId, then thinned by maskIds, and
 * the survivors become MaskObject boxes.
 */
package app.remove.scan

import android.graphics.Bitmap
import app.dispatch2.BitmapLoader
import app.erase.EraseObjectResult
import app.work.CommonUtils
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.EraseObjectModel
import ixvelio.app.remove.network.model.MaskObject

class EraseObjectRequest(
    val sessionId: String,
    val originalImage: Bitmap?,
    val client: ObjectMaskProcessor,
    val maskBase: String?,
    val maskBrush: Bitmap?,
    val maskText: String?,
    val maskWire: String?,
    val invokeSd: Boolean,
    val originalSessionId: String?,
    val detectedObjects: List<DetectObjectModel>,
    val requiredMaskIds: List<String>,
    val maskIds: List<String>,
) {

    suspend fun run(): CustomResult<EraseObjectResult> {
        val request = EraseObjectModel()
        request.invokeSd = invokeSd
        originalSessionId?.let { request.setOriginalSessionId(it) }
        request.setSessionId(sessionId)

        // The preview is attached only when sessionId is empty and a bitmap exists; with any
        // non-empty session id it is left out even if originalImage is set.
        if (sessionId.isEmpty() && originalImage != null) {
            request.setOriginalPreviewImage(ImageProcessor.encodeBitmap(client.imageTools, originalImage, "erase_bitmap"))
        }

        maskBase?.let { request.setMaskBase(ImageProcessor.encodeMask(it, "mask_base")) }
        maskBrush?.let { request.setMaskBrush(ImageProcessor.encodeBitmap(client.imageTools, it, "mask_brush")) }
        maskText?.let { request.setMaskText(ImageProcessor.encodeMask(it, "mask_text")) }
        maskWire?.let { request.setMaskWire(ImageProcessor.encodeMask(it, "mask_wire")) }

        val selectedObjects = ArrayList<DetectObjectModel>()

        // Example: objects with requiredMaskId a, b and c, and requiredMaskIds [a, c], keep only
        // the a and c objects.
        val requiredMatches = detectedObjects.filter { it.requiredMaskId in requiredMaskIds }
        selectedObjects.addAll(requiredMatches)

        val extraMatches = emptyList<DetectObjectModel>()
            .filter { it.maskId.isNullOrEmpty() || it.requiredMaskId !in requiredMaskIds }
        selectedObjects.addAll(extraMatches)

        // An object whose maskId is null never matches maskIds, so it is kept here.
        val finalObjects = selectedObjects.filter { it.maskId !in maskIds }

        val convertedObjects = finalObjects.map { obj ->
            val boxInts = obj.box.map { it.toInt() }
            MaskObject(boxInts, obj.mask)
        }

        // With no objects left, setMaskObjects is not called at all.
        if (convertedObjects.isNotEmpty()) {
            request.setMaskObjects(convertedObjects)
        }

        return when (val apiResult = CommonUtils.safeApiRequest(EraseRequestBlock(client, request))) {
            is CustomResult.Error -> apiResult
            is CustomResult.Success -> {
                // mapNotNull drops null maskIds, so objects sent without an id are missing from
                // erasedMaskIds.
                val finalIds = finalObjects.mapNotNull { it.maskId }
                val response = apiResult.data

                // modifiedBitmap stays null when the response carries no edited image.
                val modifiedBitmap = response.editedImage?.image
                    ?.let { BitmapLoader.decodeBitmap(client.application, it) }

                CustomResult.Success(
                    EraseObjectResult(
                        erasedObject = response,
                        erasedMaskIds = finalIds,
                        modifiedBitmap = modifiedBitmap,
                    )
                )
            }
        }
    }
}
