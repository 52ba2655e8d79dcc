package editor.actions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.remove.scan.ImageProcessor
import imaging.ImageBoundsReader
import java.io.File

/*
 * The members EditorResultListener's kept-background pick calls besides ImageProcessor.createTempFile, written from that caller (the
 * compiled ImageProcessor and ImageBoundsReader lack them).
 */

/** The image at [uri] written to [output], scaled so its longer side is at most [maxDimension]. */
fun ImageProcessor.resizeToFile(uri: Uri, maxDimension: Int, output: File) =
    ImageProcessor.saveCompressedImage(uri, maxDimension, output, Bitmap.CompressFormat.PNG, true)

/** The width and height of the image at [uri], read without decoding it; null when it can't be read. */
fun ImageBoundsReader.readBounds(context: Context, uri: Uri): Pair<Int, Int>? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options); true } ?: return null
    return if (options.outWidth > 0 && options.outHeight > 0) Pair(options.outWidth, options.outHeight) else null
}
