package app.enhance

import android.graphics.Bitmap
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.R

/**
 * The face list's items for one enhance result: each face's box (x, y, width, height in original
 * pixels, as the backend sends it) scaled by enhanced/original size, cut from the enhanced image and
 * shrunk to thumbnail size; a face can be picked when it has variants.
 */
internal suspend fun EnhanceViewModel.faceThumbnails(result: EnhanceResponse): List<Face> {
    if (result.faceResponse.isEmpty()) return emptyList()
    val original = ImageProcessor.readImageSize(result.originalImageFilePath) ?: return emptyList()
    val enhanced = config.decodeBitmap(result.enhancedImageFilePath)
    val ratio = enhanced.width.toFloat() / original.first
    val size = context3.resources.getDimensionPixelSize(R.dimen.additional_face_size)
    return result.faceResponse.mapNotNull { response ->
        val box = response.box?.filterNotNull()?.takeIf { it.size >= 4 }?.map { (it * ratio).toInt() } ?: return@mapNotNull null
        val x = box[0].coerceIn(0, enhanced.width - 1)
        val y = box[1].coerceIn(0, enhanced.height - 1)
        val crop = Bitmap.createBitmap(enhanced, x, y, box[2].coerceIn(1, enhanced.width - x), box[3].coerceIn(1, enhanced.height - y))
        Face(response.faceId ?: return@mapNotNull null, Bitmap.createScaledBitmap(crop, size, size, true), !response.faces.isNullOrEmpty())
    }
}
