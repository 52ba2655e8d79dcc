package app.enhance

import android.graphics.Bitmap
import app.aitools.renderFaces
import app.remove.scan.ImageProcessor

/** The image the open tool works on (ImageProcessor.originalFile), empty when none is set. */
fun ImageProcessor.currentImagePath(): String = getOriginalPath().orEmpty()

/** Width and height of the image file at path; null when it holds no image. */
fun ImageProcessor.imageSize(path: String): Pair<Int, Int>? = ImageProcessor.readImageSize(path)

/**
 * The image at path enlarged by scale with the face (width x height) drawn into its box (input
 * pixels, as app.aitools.renderFaces reads it), saved; returns the saved path.
 */
suspend fun ImageProcessor.mergeFace(path: String, face: Bitmap, box: List<Int>, scale: Int, width: Int, height: Int): String {
    val image = decodeBitmap(path)
    val scaled = Bitmap.createScaledBitmap(image, image.width * scale, image.height * scale, true)
    val sized = if (face.width == width && face.height == height) face else Bitmap.createScaledBitmap(face, width, height, true)
    return renderFaces(scaled, listOf(box to sized), scale)
}
