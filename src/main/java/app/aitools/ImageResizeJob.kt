package app.aitools

import android.graphics.Bitmap
import app.remove.scan.RemoteConfigManager
import app.coroutines.AppBridge

class ImageResizeJob(private val context: EnhanceImageTask) {

    suspend fun run(): Bitmap? {
        val imageUri = context.a.inputUri
        // Falls back to 1200 for the upload size and 3000 for the supported maximum when remote
        // config gives no value.
        val maxSize = (if (AppBridge.isPremium()) RemoteConfigManager.getUploadImageConfig().premiumUploadImageSize
        else RemoteConfigManager.getUploadImageConfig().standardUploadImageSize) ?: 1200
        val maxProSize = (if (AppBridge.isPremium())
            RemoteConfigManager.getUploadImageConfig().premiumMaxSupportedImageSize
        else RemoteConfigManager.getUploadImageConfig().standardMaxSupportedImageSize) ?: 3000
        // Images above the supported maximum are scaled down to that maximum
        val newSize = context.processor.getImageSize(imageUri)?.let {
            val longSize = it.first.coerceAtLeast(it.second)
            // Uses the longer side. With limits 1200 and 3000, a 2000 px side gives 1200 and a
            // 4000 px side gives 3000.
            if (longSize <= maxProSize) longSize.coerceAtMost(maxSize) else maxProSize
        } ?: maxProSize
        // An unreadable size uses the supported maximum.
        val tempFile = context.processor.newOutputFile()
        context.processor.saveResized(imageUri, newSize, tempFile)

        return context.enhanceFile(tempFile, 2)
    }
}
