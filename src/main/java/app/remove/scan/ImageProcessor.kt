package app.remove.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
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

    /** The image the open editor works on; the tool screens set it from their "uri" extra. */
    val sourceState = MutableStateFlow(SourceImage(null, null, ""))

    fun sourceBitmap(): Bitmap? = sourceState.value.bitmap

    fun currentBitmap(): Bitmap? = sourceState.value.bitmap

    /**
     * Reads the image at uri and makes it the source; a content uri is copied to a file first, so
     * the source always has a path.
     */
    fun setSource(uri: Uri) {
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        val path = if (uri.scheme == "file") uri.path.orEmpty() else createTempFile().also { file ->
            file.outputStream().use { bitmap?.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }.absolutePath
        sourceState.value = SourceImage(uri, bitmap, path)
    }

    /** The source image's file. */
    fun inputImageFile(): File = File(sourceState.value.path)

    /** The bitmap as Base64 of its PNG bytes. */
    fun bitmapToBase64String(bitmap: Bitmap): String? {
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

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
}
