package app.editor

import android.graphics.Bitmap
import android.net.Uri
import app.remove.scan.ImageProcessor
import app.remove.scan.ObjectMaskProcessor
import app.removeobject.ImageQuality
import com.google.gson.Gson
import java.io.File

/**
 * The erased areas of [bitmap] (where the [masks] are drawn) composed on [original], or on the
 * scan copy the scan uploaded when it is null, at most [quality]'s size, saved to a file: its
 * uri, or null when there is no erased image or it can't be composed or saved.
 */
suspend fun ObjectMaskProcessor.maskedImage(bitmap: Bitmap?, masks: List<String>, quality: ImageQuality, original: Bitmap?): Uri? {
    val erased = bitmap ?: return null
    val input = original ?: ImageProcessor.decodeBitmap(EditorImageCache.previewFile().absolutePath)
    val scaled = ImageProcessor.scaleToMax(input, quality.maxSize) ?: return null
    val result = createMaskedImage(Gson().toJson(masks), scaled, erased) ?: return null
    return imageTools.saveBitmap(result)?.let { Uri.fromFile(File(it)) }
}
