package app.enhance

import android.graphics.Bitmap
import app.aitools.renderFaces
import app.remove.scan.ImageProcessor
import java.io.File
import java.io.FileOutputStream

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

/** Width and height of the image file at path (ImageProcessor.readImageSize), for an instance caller. */
fun ImageProcessor.readImageSize(path: String): Pair<Int, Int>? = ImageProcessor.readImageSize(path)

/** The folder the app's working images go to, as a prefix for a new file name. */
fun ImageProcessor.Companion.doe(): String = File(ImageProcessor.editingImagePath()).parent + File.separator

/** Writes bitmap to the file at path in format. */
fun ImageProcessor.Companion.saveBitmapToSanctuary(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat) {
    FileOutputStream(path).use { bitmap.compress(format, 100, it) }
}
