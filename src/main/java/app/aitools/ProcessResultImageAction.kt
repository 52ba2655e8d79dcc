/*
 * Removes text from an image. A scaled copy of the input goes into a temp file, and processFile
 * turns it into a guide and a mask. fetchText gives a text-free bitmap, which createMaskedImage
 * merges into the original input through the mask before it is saved. Null is returned if any of
 * these steps yields nothing.
 */
package app.aitools

import android.net.Uri
import app.remove.scan.RemoteConfigManager
import java.io.File

class ProcessResultImageAction(
    private val processor: RemoveTextProcessor,
) {

    suspend operator fun invoke(): Uri? {
        val decodeSize = RemoteConfigManager.getStandardDimension()
        val file = processor.imageProcessor.createTempFile().also {
            val inputUri = (processor.a as RemoveText).inputUri
            processor.imageProcessor.writeScaledImage(inputUri, decodeSize, output = it)
        }
        val pair = processor.processFile(file)
        val guide = pair.first
        val mask = pair.second
        val textRemovedBitmap = processor.fetchText(guide, mask) ?: return null
        // The input is decoded again here, not from the scaled temp file, so the merge works with
        // the original image.
        val inputBitmap = processor.imageProcessor.loadBitmap((processor.a as RemoveText).inputUri) ?: return null
        val replacedBitmap = processor.removeTextTask.createMaskedImage(mask, inputBitmap, textRemovedBitmap)
        return replacedBitmap?.let { processor.imageProcessor.saveBitmap(it) }?.let {
            replacedBitmap.recycle()
            return@let Uri.fromFile(File(it))
        }
    }
}
