/*
 * Runs the view model scope's processBitmap on the given bitmap and rectangle on the IO
 * dispatcher, suspending the caller until the nullable bitmap result returns.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropBitmapAsyncLambda(
        val viewModel: CropImageViewModel,
        val bitmap: Bitmap,
        val rect: Rect,
) {

    suspend fun run(): Bitmap? =
            withContext(Dispatchers.IO) {
                viewModel.scope.processBitmap(bitmap, rect)
            }
}
