/*
 * Scales the input to the premium or free dimension from remote config and requests a sky mask for
 * the scaled file. It then reloads that file as a bitmap, composes the background with the mask
 * and saves the result as a file Uri.
 */
package app.aitools

import android.net.Uri
import app.coroutines.AppBridge
import app.remove.scan.RemoteConfigManager
import java.io.File

class LoadBitmapJob(private val context: BackgroundMaskProcessor) {

    suspend fun run(): Uri? {
        val maxSize = if (AppBridge.isPremium())
            RemoteConfigManager.getSkyWizardConfig().premiumDimension
        else RemoteConfigManager.getSkyWizardConfig().freeDimension
        val rzFile = context.processor.createTempFile()
        val rzUri = (context.a as ImageInput).inputUri
        context.processor.writeScaledImage(rzUri, maxSize, rzFile)
        // A missing mask or an unreadable scaled file ends the job with null before composing.
        val maskBitmap = BackgroundMaskProcessor.requestSkyMask(context, rzFile) ?: return null
        val fixedBitmap = context.processor.loadBitmap(Uri.fromFile(rzFile)) ?: return null
        val finalBitmap = BackgroundMaskProcessor.composeBackground(context, fixedBitmap, maskBitmap)
        val result = finalBitmap?.let { context.processor.saveBitmap(it) }
            ?.let { Uri.fromFile(File(it)) }
        return result
    }
}
