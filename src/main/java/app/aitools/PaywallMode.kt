/*
 * Applies a hair style. The input Uri is written, scaled to the configured standard dimension,
 * into a temp file, which is processed with the style id. The result bitmap is saved, and its Uri
 * is returned, or null if processing or saving fails.
 */
package app.aitools

import android.net.Uri
import app.remove.scan.RemoteConfigManager
import java.io.File

class PaywallMode(private val processor: HairStyleProcessor) {

    suspend operator fun invoke(): Uri? {
        // A configured dimension of zero or less falls back to 1280.
        val decodeSize = (RemoteConfigManager
            .getStandardDimension()
            .takeIf { it > 0 } ?: 1280)
        val resizeUri = processor.imageProcessor.createTempFile().also {
            val imageUri = (processor.a as HairAiInput).inputUri
            processor.imageProcessor.writeScaledImage(imageUri, decodeSize, it)
        }
        val resultApply = processor.processHairStyle(
            (processor.a as HairAiInput).styleId,
            resultFile = resizeUri,
        )
        return resultApply?.let { processor.imageProcessor.saveBitmap(it) }?.let {
            resultApply.recycle()
            return@let Uri.fromFile(File(it))
        }
    }
}
