package app.editor

import android.graphics.Bitmap
import android.net.Uri
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.IxveLioApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The editing image as the text and wire scans send it: a JPEG copy in [previewFile], which a scan
 * without a session uploads, kept decoded for the on-device text check. The picker's working copy
 * (the editor's first image, its undo base) is left as it is.
 */
class EditorImageCache {
    private var bitmap: Bitmap? = null

    suspend fun prepare(uri: Uri, maxDimension: Int) = withContext(Dispatchers.IO) {
        val file = previewFile()
        ImageProcessor.saveCompressedImage(uri, maxDimension, file, Bitmap.CompressFormat.JPEG, false)
        bitmap = ImageProcessor.decodeBitmap(file.absolutePath)
    }

    /** The last prepared image; read from the scan copy when none was prepared here. */
    fun getCachedBitmap(): Bitmap = bitmap ?: ImageProcessor.decodeBitmap(previewFile().absolutePath)

    /** The image at [uri], scaled down to [maxDimension] on its longer side (the render's input). */
    suspend fun decodeBitmap(uri: Uri, maxDimension: Int): Bitmap = withContext(Dispatchers.IO) {
        val file = File.createTempFile("render_", ".png", previewFile().parentFile)
        ImageProcessor.saveCompressedImage(uri, maxDimension, file, Bitmap.CompressFormat.PNG, false)
        ImageProcessor.decodeBitmap(file.absolutePath).also { file.delete() }
    }

    /** Writes [bitmap] as a PNG beside the scan copy; its path, or null when it cannot be written. */
    suspend fun saveBitmap(bitmap: Bitmap): String? = withContext(Dispatchers.IO) {
        runCatching {
            val file = File(previewFile().parentFile, "edited_${System.currentTimeMillis()}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        }.getOrNull()
    }

    companion object {
        /** The file the editor's scans upload as their preview. */
        @JvmStatic
        fun previewFile(): File = File(IxveLioApplication.appContext().cacheDir, "images/scan.jpg").apply { parentFile?.mkdirs() }
    }
}
