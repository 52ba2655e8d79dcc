/*
 * Scales the input image to the configured standard dimension, requests a styled version for the
 * input's styleId, and saves the result, returning its file URI or null.
 */
package app.aitools

import android.net.Uri
import app.remove.scan.RemoteConfigManager
import java.io.File

class ResizedImageUriCoroutine(
    val processor: AnimeStyleProcessor
) {
    suspend operator fun invoke(): Uri? {
        var uri: Uri? = null
        val configuredSize = RemoteConfigManager.getStandardDimension()
        // A non-positive configured value falls back to 1280, so 0 gives 1280.
        val size = configuredSize.takeIf { it > 0 } ?: 1280
        val file = processor.imageStorage.createTempFile()
        val input = processor.a as AiArtInput
        processor.imageStorage.writeScaledImage(input.inputUri, size, file)
        val bitmap = AnimeStyleProcessor.requestStyledImage(processor, input.styleId, file)
        if (bitmap != null) {
            val path = processor.imageStorage.saveBitmap(bitmap)
            if (path != null) {
                bitmap.recycle()
                uri = Uri.fromFile(File(path))
            }
        }
        return uri
    }
}
