/*
 * Saves a bitmap through scope.saveBitmap under the name "mask_bitmap" and returns its result.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap

suspend fun CropImageViewModel.saveMaskBitmap(maskBitmap: Bitmap?): String? =
    scope.saveBitmap(maskBitmap, "mask_bitmap")
