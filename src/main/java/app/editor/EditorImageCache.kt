package app.editor

import android.graphics.Bitmap
import android.net.Uri
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The editing image as the text and wire scans send it: a JPEG copy at the working copy's path,
 * which a scan without a session uploads (ImageProcessor.createPreviewImage), kept decoded for the
 * on-device text check.
 */
class EditorImageCache {
    private var bitmap: Bitmap? = null

    suspend fun prepare(uri: Uri, maxDimension: Int) = withContext(Dispatchers.IO) {
        val file = ImageProcessor.createPreviewImage()
        ImageProcessor.saveCompressedImage(uri, maxDimension, file, Bitmap.CompressFormat.JPEG, false)
        bitmap = ImageProcessor.decodeBitmap(file.absolutePath)
    }

    /** The last prepared image; read from the working copy when none was prepared here. */
    fun getCachedBitmap(): Bitmap = bitmap ?: ImageProcessor.decodeBitmap(ImageProcessor.createPreviewImage().absolutePath)
}
