@file:JvmName("ImageProcessorFiles")

package ixvelio.app.remove.screen.profilephoto

import android.graphics.Bitmap
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.IxveLioApplication
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Writes the bitmap to a new file in the cache's images folder on the calling thread; its path, or
 * null when writing fails.
 */
fun ImageProcessor.saveToFile(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): String? {
    val dir = File(IxveLioApplication.appContext().cacheDir, "images").apply { mkdirs() }
    val file = File(dir, "profile_${System.nanoTime()}.${if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"}")
    return try {
        file.outputStream().use { bitmap.compress(format, 100, it) }
        file.absolutePath
    } catch (e: IOException) {
        null
    }
}

/** The bitmap scaled so its longer side is maxDimension. */
fun ImageProcessor.resize(bitmap: Bitmap, maxDimension: Int): Bitmap? {
    val scale = maxDimension.toFloat() / max(bitmap.width, bitmap.height)
    return Bitmap.createScaledBitmap(
        bitmap,
        (bitmap.width * scale).roundToInt().coerceAtLeast(1),
        (bitmap.height * scale).roundToInt().coerceAtLeast(1),
        true,
    )
}
