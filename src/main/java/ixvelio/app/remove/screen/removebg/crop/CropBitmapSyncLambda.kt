/*
 * Same steps as the async variant: run suspends the caller while processBitmap handles the bitmap
 * and rectangle on the IO dispatcher, then returns a nullable bitmap.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropBitmapSyncLambda(
        val viewModel: CropImageViewModel,
        val bitmap: Bitmap,
        val rect: Rect,
) {

    suspend fun run(): Bitmap? =
            withContext(Dispatchers.IO) {
                viewModel.scope.processBitmap(bitmap, rect)
            }
}
