/*
 * Merges the face masks returned for an image into one bitmap the size of that image. The canvas
 * is filled with the filter background color, and then each mask bitmap is scaled into its box.
 * The masks are drawn with SRC_ATOP, which keeps the canvas alpha, so they only appear where that
 * fill is not transparent. The job returns null when there are no masks or the image size cannot
 * be read.
 */
package app.aitools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import androidx.core.content.ContextCompat
import app.dispatch2.BitmapLoader
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.FaceMask

class FaceMaskRenderJob(
    private val masks: List<FaceMask>,
    private val context: GaltaVikProcessor,
    private val imageUri: Uri
) {

    suspend fun run(): Bitmap? {
        // Returning here skips both the size lookup and the bitmap allocation.
        if (masks.isEmpty()) return null
        val result = ImageProcessor.getImageSize(imageUri)?.let { (w, h) ->
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                canvas.drawColor(ContextCompat.getColor(context.context, R.color.filter_bg_color))
                val paint = Paint().apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                }
                masks.forEach { mask ->
                    mask.mask?.let { m ->
                        val box = mask.box
                        // The box is read as left, top, right, bottom. For example, [10, 20, 110,
                        // 220] draws the mask into a 100×200 area. An empty box stretches the mask
                        // over the whole image.
                        val rect = when (box.isEmpty()) {
                            false -> RectF(
                                box[0]!!.toFloat(), box[1]!!.toFloat(),
                                box[2]!!.toFloat(), box[3]!!.toFloat()
                            )
                            else -> RectF(0f, 0f, w.toFloat(), h.toFloat())
                        }
                        canvas.drawBitmap(BitmapLoader.loadBitmap(m), null, rect, paint)
                    }
                }
            }
        }

        return result
    }
}
