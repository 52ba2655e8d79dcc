/*
 * Loads the bitmap named by lastMaskPath, passing an empty name when that path is null.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap

suspend fun CropImageViewModel.saveMaskBitmapPath(): Bitmap?  {
    val maskBitmapPath = lastMaskPath ?: ""
    return scope.fetchByName(maskBitmapPath)
}
