package galtavik.state

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.dispatch2.BitmapLoader
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.FaceMask

class MaskCompositor(private val masks: List<FaceMask>, private val host: GaltaVikViewModel) {
    /**
     * Draws every face mask onto one image-sized ARGB bitmap filled with the filter background colour.
     * A mask goes into its box when one is given, otherwise it is stretched over the whole image.
     */
    suspend fun composite(): Bitmap? {
        // An empty mask list or an unknown image size both yield null rather than a blank bitmap.
        if (masks.isEmpty()) return null

        val size = ImageProcessor.getImageSize(host.imageUri.value) ?: return null
        val (w, h) = size
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // The background colour fills every pixel first, so SRC_ATOP draws masks only over opaque
        // pixels and keeps the result fully opaque.
        canvas.drawColor(ContextCompat.getColor(host.context, R.color.filter_bg_color))

        val paint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }

        for (facemask in masks) {
            val maskBmp = facemask.mask ?: continue
            // A non-empty box is read as left, top, right, bottom in image pixels; a box shorter
            // than four entries throws.
            val target = if (facemask.box.isNotEmpty()) {
                RectF(
                    facemask.box[0]!!.toFloat(),
                    facemask.box[1]!!.toFloat(),
                    facemask.box[2]!!.toFloat(),
                    facemask.box[3]!!.toFloat()
                )
            } else {
                // No box: stretch the mask over the whole image
                RectF(0f, 0f, w.toFloat(), h.toFloat())
            }
            // A null source rect scales the whole mask into target, for example a 64x64 mask into
            // a 200x300 box.
            canvas.drawBitmap(BitmapLoader.load(maskBmp), null, target, paint)
        }

        return result
    }

}
