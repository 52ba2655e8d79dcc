/*
 * Renders a list of adjustments onto a layer's bitmap and installs the result in a LayerImageView.
 * apply() turns adjusts into items and redraws only when some value differs from its default. In
 * that case the bitmap, filtered when buildFilter yields a filter, is drawn into a fresh ARGB_8888
 * bitmap with an alpha taken from the opacity item. The layer then gets either that bitmap or,
 * when every value is at its default, the untouched input; on a failure the layer is left as it
 * was.
 */
package editor.menu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import filter.buildFilter
import filter.toAdjustmentItems
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerImageView
import util.combineBitmaps
import bitmaps.recycleIfNeed

class AdjustmentBitmapApplier(
    private val bitmap: Bitmap,
    private val adjusts: List<*>,
    private val layerView: LayerImageView,
    private val originalBitmap: Bitmap?
) {
    suspend fun apply() {
        var filteredBitmap: Bitmap? = this.bitmap
        dispatcher.value.deleteImage()

        val adjustments = toAdjustmentItems(adjusts)
        // Redraw only when at least one adjustment differs from its default
        if (adjustments.any { it.value != it.defaultValue }) {
            // Opacity is a percent scaled to 0–255, so 50 gives 127 after toInt; without an
            // opacity item the paint stays fully opaque.
            val alpha =
                adjustments.firstOrNull { it.key == "opacity" }?.value?.let { it * 255 / 100 } ?: 255

            val finalBitmap = Bitmap.createBitmap(
                bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(finalBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.alpha = alpha.toInt()

            filteredBitmap = try {
                var source: Bitmap? = bitmap
                var filterApplied = false
                buildFilter(adjustments)?.let { filterInfo ->
                    val filter = dispatcher.value
                    filter.setFilter(filterInfo)
                    source = filter.getBitmapWithFilterApplied(bitmap, false).combineBitmaps(bitmap, null)
                    filterApplied = true
                }
                source?.let {
                    canvas.drawBitmap(it, 0f, 0f, paint)
                    // The source bitmap is only a temporary copy when a filter was applied
                    if (filterApplied) {
                        it.recycle()
                    }
                    finalBitmap
                }
            } catch (e: Exception) {
                // Any failure is logged and leaves filteredBitmap null, so the view below is not
                // touched.
                timber.log.Timber.e(e)
                null
            }
        }

        filteredBitmap?.let {
            layerView.bitmap = it
            layerView.requestLayout()

            // The passed original is recycled only when the view no longer holds that same
            // instance, so a bitmap still shown is kept.
            if (originalBitmap != layerView.originalBitmap) {
                originalBitmap.recycleIfNeed()
            }
        }
    }
}
