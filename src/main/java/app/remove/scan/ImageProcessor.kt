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

    fun createTempImageFile(): File = createTempFile()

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

    companion object {
        private fun dir(): File = File(IxveLioApplication.appContext().cacheDir, "images").apply { mkdirs() }

        /** The working copy the tools open. */
        fun editingImagePath(): String = File(dir(), "editing.jpg").absolutePath

        /** Where the picker writes the scaled working copy: the editing image. */
        fun tempImagePath(): String = editingImagePath()

        /** The full-size copy of the picked image. */
        fun originalImagePath(): String = File(dir(), "original.jpg").absolutePath

        /** Width and height of the image at uri, or null when it cannot be read. */
        fun getImageSize(uri: Uri): Pair<Int, Int>? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            try {
                IxveLioApplication.appContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: IOException) {
                return null
            }
            return if (options.outWidth > 0 && options.outHeight > 0) Pair(options.outWidth, options.outHeight) else null
        }

        /**
         * Writes the image at uri to path in format, scaled down so its longer side is at most
         * maxDimension; throws IOException when it cannot be read.
         */
        fun saveCompressedImage(uri: Uri, maxDimension: Int, output: File, format: Bitmap.CompressFormat, recycle: Boolean) {
            val bitmap = IxveLioApplication.appContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot read image $uri")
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
            output.parentFile?.mkdirs()
            output.outputStream().use { scaled.compress(format, 95, it) }
            if (recycle && scaled !== bitmap) bitmap.recycle()
        }

        /** JPEG copy of uri at path, longer side at most maxDimension. */
        fun copyScaledImage(uri: Uri, maxDimension: Int, path: String) =
            saveCompressedImage(uri, maxDimension, File(path), Bitmap.CompressFormat.JPEG, true)

        /** As copyScaledImage, reading through the given context's resolver. */
        fun saveScaledImage(context: Context, uri: Uri, maxDimension: Int, path: String) {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot read image $uri")
            val longer = max(bitmap.width, bitmap.height)
            val scaled = if (longer > maxDimension) {
                val scale = maxDimension.toFloat() / longer
                Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt().coerceAtLeast(1), (bitmap.height * scale).roundToInt().coerceAtLeast(1), true)
            } else {
                bitmap
            }
            File(path).outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }
    }
}
