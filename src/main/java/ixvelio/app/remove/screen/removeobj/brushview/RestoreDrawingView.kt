/*
 * Keeps only the restore strokes, repaints them white onto the mask canvas the owner assigns, and
 * draws the original image through that mask at imageBounds. The owner must set maskCanvas and
 * maskCanvasBitmap before strokes can reach the mask.
 */
package ixvelio.app.remove.screen.removeobj.brushview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.brush.BrushAction
import app.brush.BrushType

/**
 * The remove-object pad's restore layer: the restore strokes, kept as a mask at the image bounds'
 * size, bring back the original image where they are.
 */
class RestoreDrawingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var imageBounds = RectF()
    /**
     * When null, setBrushActions still stores the strokes but paints nothing until a later call.
     */
    var maskCanvas: Canvas? = null
    var maskCanvasBitmap: Bitmap? = null
    var canvasRect = RectF()
    private var originalBitmap: Bitmap? = null
    private var actions: List<BrushAction> = emptyList()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun setOriginalBitmap(bitmap: Bitmap) {
        originalBitmap = bitmap
        invalidate()
    }

    fun setBrushActions(list: List<BrushAction>) {
        // A list without RESTORE strokes empties actions, so getMaskBitmap returns null and onDraw
        // draws nothing.
        actions = list.filter { it.brushType == BrushType.RESTORE }
        maskCanvas?.let { canvas ->
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            paintBrushActions(canvas, actions, Color.WHITE)
        }
        invalidate()
    }

    /** The restore mask, or null when nothing is restored. */
    fun getMaskBitmap(): Bitmap? = if (actions.isEmpty()) null else maskCanvasBitmap

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val original = originalBitmap ?: return
        val mask = getMaskBitmap() ?: return
        // The layer holds only the original, so DST_IN trims it to the mask without cutting what
        // lies beneath.
        val save = canvas.saveLayer(null, null)
        canvas.drawBitmap(original, null, imageBounds, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(mask, null, imageBounds, paint)
        // The paint is shared, so it is reset to stop the next original being drawn with DST_IN.
        paint.xfermode = null
        canvas.restoreToCount(save)
    }
}
