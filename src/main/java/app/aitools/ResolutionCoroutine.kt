/*
 * Runs the restoration flow for a RestorationWorker. It picks the premium or free dimension limit
 * from remote config based on premium status. It then writes a scaled temp copy of the Restoration
 * input, restores it, and saves the result as a file Uri. It returns null if restoration or saving
 * yields nothing.
 */
package app.aitools

import android.net.Uri
import app.coroutines.AppBridge
import app.remove.scan.RemoteConfigManager
import java.io.File

class ResolutionCoroutine(
    private val worker: RestorationWorker
) {
    suspend fun run(): Uri? {
        val isPro = AppBridge.isPremium()
        val maxDim = if (isPro) {
            RemoteConfigManager.getRestorationConfig().premiumDimension
        } else {
            RemoteConfigManager.getRestorationConfig().freeDimension
        }

        val outputFile = worker.repository.createTempFile()

        worker.repository.writeScaledImage((worker.a as Restoration).inputUri, maxDim, outputFile)

        val resultBitmap = RestorationWorker.restoreImage(worker, outputFile) ?: return null
        val savedPath = worker.repository.saveBitmap(resultBitmap) ?: return null

        resultBitmap.recycle()
        return Uri.fromFile(File(savedPath))
    }
}
