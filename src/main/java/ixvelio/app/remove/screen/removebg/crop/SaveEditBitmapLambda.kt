/*
 * Saves the bitmap through the view model scope's saveEditBitmap with the "edit_bitmap" argument
 * on the IO dispatcher, and returns the resulting string.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveEditBitmapLambda(
        val viewModel: CropImageViewModel,
        val bitmap: Bitmap,
) {

    suspend fun run(): String = withContext(Dispatchers.IO) {
        viewModel.scope.saveEditBitmap(bitmap, "edit_bitmap")
    }
}
