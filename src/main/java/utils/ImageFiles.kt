package utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.IxveLioApplication
import java.io.File

/** The picker's temp image files in the app's cache directory. */
object ImageFiles {
    /** The cache directory's path, ending in a separator. */
    fun cacheDirectoryPath(): String = IxveLioApplication.appContext().cacheDir.path + File.separator

    fun extensionFor(format: Bitmap.CompressFormat): String = when (format) {
        Bitmap.CompressFormat.PNG -> ".png"
        Bitmap.CompressFormat.JPEG -> ".jpg"
        else -> ".webp"
    }

    /** A JPEG copy of [uri] at [file], its longer side at most [maxDimension]. */
    fun saveScaledImage(context: Context, uri: Uri, maxDimension: Int, file: File) =
        ImageProcessor.saveScaledImage(context, uri, maxDimension, file.path)
}
