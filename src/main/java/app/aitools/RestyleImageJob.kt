/*
 * Scales the worker's input image to a size limit, restyles it, saves the result and returns its
 * file Uri, or null.
 */
package app.aitools

import android.net.Uri
import app.coroutines.AppBridge
import app.remove.scan.RemoteConfigManager
import java.io.File

internal class RestyleImageJob(
    private val target: RestyleWorker
) {


    suspend fun invokeSuspend(): Uri? {
        // Premium users get the premium dimension, and a missing config or value falls back to the
        // standard dimension.
        val dimension =
            if (AppBridge.isPremium()) RemoteConfigManager.instance.getRestyleConfig()?.premiumDimension
            else RemoteConfigManager.instance.getRestyleConfig()?.freeDimension


        // The worker's program must be a Restyle, or this cast fails.
        val restyle = target.program as Restyle
        val resizedFile = target.repository.createTempFile()
        target.repository.writeScaledImage(
            uri = restyle.inputUri,
            maxDimension = dimension ?: RemoteConfigManager.instance.standardDimension,
            output = resizedFile
        )
        return RestyleWorker.restyleImage(
            target,
            restyle.styleId,
            resizedFile
        )?.let {
            target.repository.saveBitmap(it)?.let { path ->
                Uri.fromFile(File(path))
            }
        }
    }
}
