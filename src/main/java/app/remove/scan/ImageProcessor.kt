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

    /** The picture the remove-background screen opened on; the screen sets it from its "uri" extra. */
    var originalFile: File? = null

    fun getOriginalPath(): String? = originalFile?.absolutePath

    suspend fun getOriginalBitmap(): Bitmap? = originalFile?.let { loadBitmap(Uri.fromFile(it)) }

    fun getInputFile(): File = File(getOriginalPath().orEmpty())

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
}
