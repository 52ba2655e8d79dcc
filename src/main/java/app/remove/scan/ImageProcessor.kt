package app.remove.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Reads, scales and writes the images the editors work on; files go to the app's cache folder.
 */
class ImageProcessor {
    private val context: Context
        get() = IxveLioApplication.appContext()

    private fun imageDir(): File = File(context.cacheDir, "images").apply { mkdirs() }

    fun createTempFile(): File = File.createTempFile("upload_", ".jpg", imageDir())

    /**
     * Writes the image at uri to output as JPEG, scaled down so its longer side is at most
     * maxDimension; smaller images keep their size.
     */
    suspend fun writeScaledImage(uri: Uri, maxDimension: Int, output: File) = withContext(Dispatchers.IO) {
        val bitmap = loadBitmap(uri) ?: throw IOException("Cannot read image $uri")
        val longer = max(bitmap.width, bitmap.height)
        val scaled = if (longer > maxDimension) {
            val scale = maxDimension.toFloat() / longer
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).roundToInt().coerceAtLeast(1),
                (bitmap.height * scale).roundToInt().coerceAtLeast(1),
                true
            )
        } else {
            bitmap
        }
        output.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /** Null when the uri cannot be opened or holds no image. */
    suspend fun loadBitmap(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /** Saves the bitmap to a new file and returns its path, or null when writing fails. */
    suspend fun saveBitmap(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ): String? = withContext(Dispatchers.IO) {
        val extension = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
        val file = File(imageDir(), "result_${System.nanoTime()}.$extension")
        try {
            file.outputStream().use { bitmap.compress(format, 100, it) }
            file.absolutePath
        } catch (e: IOException) {
            null
        }
    }

    /** Shows [before] and [after] in the slider, on the main thread. */
    suspend fun loadImages(slider: ixvelio.app.remove.customview.BeforeAfterImageSlider, before: String, after: String) =
        withContext(Dispatchers.Main) {
            slider.setBeforeImage(before)
            slider.setAfterImage(after, true)
        }

    companion object {
        /** Width and height of the image file at path, read from its header; null when it holds no image. */
        @JvmStatic
        fun readImageSize(path: String): Pair<Int, Int>? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            File(path).takeIf { it.exists() }?.inputStream()?.use { BitmapFactory.decodeStream(it, null, options) }
            return if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else null
        }
    }
}
