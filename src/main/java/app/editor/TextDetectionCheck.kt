/*
 * Decides whether a bitmap counts as containing text, using remote-config settings and the view
 * model's classifier once its init job has finished.
 */
package app.editor

import android.graphics.Bitmap
import app.remove.scan.RemoteConfigManager
import logging.LoggerProvider
import app.coroutines.AppBridge.isTrue

class TextDetectionCheck(
    private val bitmap: Bitmap,
    private val viewModel: EditorViewModel
) {
    suspend operator fun invoke(): Boolean {
        // When the enable flag is not true, the check answers true without classifying.
        if (!isTrue(RemoteConfigManager.getInstance().getOneDeviceConfig().textDetection?.enable)) {
            return true
        }
        // The accuracy threshold defaults to 0.5 when unset.
        val threshold =
            RemoteConfigManager.getInstance().getOneDeviceConfig().textDetection?.accuracy ?: 0.5f

        viewModel.initJob?.join()

        // True is kept when the classifier is absent, returns null or throws, so each of these
        // cases counts as text.
        var hasText = true
        try {
            val result = viewModel.pendingAction?.classify(
                bitmap,
                threshold
            )
            if (result != null) {
                hasText = result
            }
        } catch (exception: Exception) {
            LoggerProvider.logger.error(
                exception
            )
        }

        return hasText
    }
}
