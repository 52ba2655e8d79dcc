/*
 * Writes a scaled JPEG copy of the image into the cache directory under a timestamped name and
 * returns its file Uri. The largest allowed dimension comes from the remote template config.
 */
package app.compose.editor

import android.graphics.Bitmap
import android.net.Uri
import app.remove.scan.RemoteConfigManager
import utils.ImageFiles

internal suspend fun PickerViewModel.TempImageFileCreator(
    suffix: String,
    uri: Uri,
): Uri {
    val maxDimension = RemoteConfigManager.getTemplateConfig().freeDimension
    val tempPath = ImageFiles.cacheDirectoryPath()
    val timestamp = System.currentTimeMillis()
    val extension = ImageFiles.extensionFor(Bitmap.CompressFormat.JPEG)
    // No separator is inserted, so the cache path must already end with one. The millisecond
    // timestamp keeps names apart across calls, and the suffix tells apart files written in the
    // same millisecond.
    val filePath = "${tempPath}temp_${timestamp}_$suffix$extension"
    val file = java.io.File(filePath)
    ImageFiles.saveScaledImage(appContext, uri, maxDimension, file)
    return Uri.fromFile(file)
}
