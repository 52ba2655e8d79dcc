package app.aitools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.remove.scan.ImageProcessor
import java.io.IOException

/**
 * Draws each face crop into its box (x, y, width, height, in input pixels times scale) on a
 * copy of the image and saves it; returns the saved path. Faces without a bitmap are skipped.
 */
suspend fun ImageProcessor.renderFaces(image: Bitmap, faces: List<Pair<List<Int>, Bitmap?>>, scale: Int): String {
    val result = image.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(result)
    faces.forEach { (box, face) ->
        if (face != null && box.size >= 4) {
            canvas.drawBitmap(face, null, Rect(box[0] * scale, box[1] * scale, (box[0] + box[2]) * scale, (box[1] + box[3]) * scale), null)
        }
    }
    return saveBitmap(result) ?: throw IOException("cannot save the enhanced image")
}
