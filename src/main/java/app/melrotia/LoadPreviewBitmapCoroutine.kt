/*
 * Loads a thumbnail of the dialog's saved video on the IO dispatcher and shows it in the result
 * image.
 */
package app.melrotia

import android.graphics.Bitmap
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.loadVideoThumbnail

suspend fun SaveVideoResultDialogFragment.loadPreviewBitmap() {
    val uri = videoUri ?: return
    val ctx = requireContext()
    val bitmap: Bitmap? = withContext(Dispatchers.IO) { loadVideoThumbnail(ctx, uri) }
    // A null thumbnail leaves the image as it was.
    bitmap?.let { (binding.imgResult as ShapeableImageView).setImageBitmap(it) }
}
