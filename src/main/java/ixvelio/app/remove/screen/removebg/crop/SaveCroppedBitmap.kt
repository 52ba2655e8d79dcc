/*
 * Loads the bitmap named by lastBitmapPath, passing an empty name when that path is null.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap

suspend fun CropImageViewModel.saveCroppedBitmap(): Bitmap?  {
    val croppedBitmapPath = lastBitmapPath ?: ""
    return scope.fetchByName(croppedBitmapPath)
}
