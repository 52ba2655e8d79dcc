/*
 * Copies the picked asset into a temporary image file and wraps it in RemovedImageData, using a
 * rectangle that covers the whole image; any exception is logged and turns into null.
 */
package app.compose.editor

import android.graphics.Rect
import android.net.Uri
import app.editor.getImageSize
import logging.LoggerProvider
import media2.MediaAsset
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

internal suspend fun PickerViewModel.RemovedImageLoader(
    item: MediaAsset,
    originalFileName: String,
): RemovedImageData? {
    return try {
        val fileUri = createTempImageFile(item.uri, originalFileName)
        try {
            val (width, height) =
                getImageSize(context, fileUri)
                    ?: return null
            // An image of 800 by 600 gives Rect(0, 0, 800, 600), and the same rectangle fills both
            // rectangle slots.
            val rect = Rect(0, 0, width, height)
            RemovedImageData(
                fileUri,
                Uri.EMPTY,
                fileUri,
                fileUri,
                Uri.EMPTY,
                rect,
                rect,
                "",
                item.uri,
            )
        } catch (e: Exception) {
            LoggerProvider.logger.error(e)
            null
        }
    } catch (e: Exception) {
        LoggerProvider.logger.error(e)
        null
    }
}
