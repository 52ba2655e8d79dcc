/*
 * Writes a copy of the owner's input image, scaled to the premium or free dimension from remote
 * config according to premium status, into a temporary file. It then passes that file's Uri to
 * runGaltaVik.
 */
package app.aitools

import android.net.Uri
import app.coroutines.AppBridge as PremiumStatus
import app.remove.scan.ImageProcessor
import app.remove.scan.RemoteConfigManager

class SavePhotoContinuation(
    private val owner: GaltaVikProcessor
) {

    suspend fun run(): Uri? {
        val targetDimension = if (PremiumStatus.isPremiumUser()) {
            RemoteConfigManager.getGaltaVikConfig().premiumDimension
        } else {
            RemoteConfigManager.getGaltaVikConfig().freeDimension
        }
        // The scaled copy must be written before runGaltaVik reads it through the file Uri.
        val resizedFile = owner.imageProcessor.createTempFile()
        owner.imageProcessor.writeScaledImage(
            (owner.a as GaltaVikInput).inputUri,
            targetDimension,
            resizedFile
        )
        return owner.runGaltaVik(Uri.fromFile(resizedFile))
    }
}
