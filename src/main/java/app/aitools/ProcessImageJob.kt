/*
 * Runs matting on a scaled copy of the input, then blends the resulting mask into the input image
 * at its own resolution. The blended result is saved and returned as a file Uri. The matting call
 * runs on the IO dispatcher.
 */
package app.aitools

import android.net.Uri
import app.remove.scan.RemoteConfigManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessImageJob(private val context: FetchResultBitmapTask) {

    suspend fun run(): Uri? {
        val concatSize = RemoteConfigManager.getStandardDimension()
        val rzFile = context.processor.createTempFile()
        val rzUri = context.input.inputUri
        context.processor.writeScaledImage(rzUri, concatSize, rzFile)
        val matteResult = withContext(Dispatchers.IO) {
            ImageLoadContinuation(context, rzFile).run()
        }
        val fixedUri = context.input.inputUri
        val fixedBitmap = context.processor.loadBitmap(fixedUri)
        // Finding no objects, or failing to load the input, returns the untouched input Uri rather
        // than null.
        if (matteResult.objects.isEmpty() || fixedBitmap == null) {

            return fixedUri
        }
        val maskBitmap = context.applyMask(matteResult)
        val finalBitmap = context.blender.blend(matteResult.sessionId, fixedBitmap, maskBitmap)
        val result = finalBitmap?.let { context.processor.saveBitmap(it) }
            ?.also { finalBitmap.recycle() }?.let { Uri.fromFile(File(it)) }
        return result
    }
}
