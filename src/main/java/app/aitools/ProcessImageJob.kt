package app.aitools

import android.net.Uri
import app.remove.scan.RemoteConfigManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessImageJob(private val context: FetchResultBitmapTask) {

    suspend fun run(): Uri? {
        val concatSize = RemoteConfigManager.getStandardDimension()
        val rzFile = context.processor.newOutputFile()
        val rzUri = context.a.inputUri
        // Only the resized copy is uploaded. Blending later uses the full-size input.
        context.processor.saveResized(rzUri, concatSize, rzFile)
        val matteResult = withContext(Dispatchers.IO) {
            RemoveBackgroundBinding(context, rzFile).execute()
        }
        val fixedUri = context.a.inputUri
        val fixedBitmap = context.processor.decodeUri(fixedUri)
        // With no matte items or an undecodable input, the original uri is returned unchanged, not
        // null.
        if (matteResult.items.isEmpty() || fixedBitmap == null) {

            return fixedUri
        }
        val maskBitmap = context.applyMask(matteResult)
        val finalBitmap = context.blender.blend(matteResult.mode, fixedBitmap, maskBitmap)
        // The blended bitmap is recycled only after a successful save. It is not recycled when
        // saving returns null.
        val result = finalBitmap?.let { context.processor.saveBitmap(it) }
            ?.also { finalBitmap.recycle() }?.let { Uri.fromFile(File(it)) }
        return result
    }
}
