/*
 * Scales the input image so its longer side is capped, writes it to a temp file and passes that
 * file to enhance with 2.
 */
package app.aitools

import android.net.Uri
import app.remove.scan.RemoteConfigManager
import app.coroutines.AppBridge

class ImageResizeJob(private val context: EnhanceImageTask) {

    suspend fun run(): Uri? {
        val imageUri = (context.a as EnhanceImageInput).inputUri
        val maxSize = 1200
        val maxProSize = 3000
        // Images above the supported maximum are scaled down to that maximum
        val newSize = context.imageProcessor.loadBitmap(imageUri)?.let { it.width to it.height }?.let {
            val longSize = it.first.coerceAtLeast(it.second)
            // If the long side is 2000, the new size is 1200. If it is 800, it stays 800. If it is
            // 4000, it becomes 3000. An unreadable bitmap also gets 3000.
            if (longSize <= maxProSize) longSize.coerceAtMost(maxSize) else maxProSize
        } ?: maxProSize
        val tempFile = context.imageProcessor.createTempFile()
        context.imageProcessor.writeScaledImage(imageUri, newSize, tempFile)

        return context.enhance(tempFile, 2)
    }
}
