/*
 * Grows a layer's opaque silhouette outward by the outline width, one pixel per step, inside a
 * padded alpha-only canvas. It then hands the grown mask to drawBlurred for color and blur. Each
 * step redraws a snapshot of the canvas shifted one pixel in four directions, plus the diagonals
 * on steps picked by roundedDiagonal. Work can resume from a cached OutlineMask, and at every
 * configured interval a copy of the current mask goes to the callback so a later call can start
 * from there.
 */
package editor.menu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.remove.scan.RemoteConfigManager
import app.melvovan.layer.OutlineMask
import app.melvovan.outline.color
import app.melvovan.outline.isDisabled
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

fun buildOutlineBitmap(
    layerOutline: LayerOutline,
    bitmap: Bitmap?,
    outlineMask: OutlineMask?,
    brushTypeCallback: (OutlineMask) -> Unit
): Bitmap? {
    if (layerOutline.isDisabled()) return null
    if (bitmap == null) return null
    val outlineSize = layerOutline.width
    if (outlineSize == 0) return null
    // A cached mask is copied so that recycling alphaMask at the end leaves the cached bitmap
    // intact.
    val alphaMask = outlineMask?.bitmap?.copy(Bitmap.Config.ALPHA_8, true) ?: alphaMask(bitmap)
    val startStep = outlineMask?.size ?: 0
    var crossStep = outlineMask?.edgeSum ?: 2
    // Padding by the outline width on each side leaves room for the full growth; a 100x50 bitmap
    // with width 8 gives a 116x66 canvas.
    val createBitmap = Bitmap.createBitmap(
        bitmap.width + outlineSize * 2,
        bitmap.height + outlineSize * 2,
        Bitmap.Config.ALPHA_8
    )
    val left = (createBitmap.width - alphaMask.width) / 2.0f
    val top = (createBitmap.height - alphaMask.height) / 2.0f
    val canvas = Canvas(createBitmap)
    val paint = Paint(1)
    canvas.drawBitmap(alphaMask, left, top, paint)
    var step = startStep + 1
    // Each step grows the mask by one pixel; diagonals are added when the rounded cross distance is reached
    while (step < outlineSize + 1) {
        val config = Bitmap.Config.ALPHA_8
        // The shifts must read the state from before this step, so they draw from this snapshot
        // rather than from the bitmap being drawn on.
        val copy = createBitmap.copy(config, false)
        canvas.drawBitmap(copy, 0.0f, 1.0f, paint)
        canvas.drawBitmap(copy, 1.0f, 0.0f, paint)
        canvas.drawBitmap(copy, 0.0f, -1.0f, paint)
        canvas.drawBitmap(copy, -1.0f, 0.0f, paint)
        val nextCross: Int
        if (roundedDiagonal(crossStep) == step) {
            canvas.drawBitmap(copy, 1.0f, 1.0f, paint)
            canvas.drawBitmap(copy, 1.0f, -1.0f, paint)
            canvas.drawBitmap(copy, -1.0f, 1.0f, paint)
            canvas.drawBitmap(copy, -1.0f, -1.0f, paint)
            nextCross = crossStep + 1
        } else {
            nextCross = crossStep
        }
        // The cross counter advances by one on every step and by one more on steps that draw
        // diagonals.
        val following = nextCross + 1
        copy.recycle()
        if (step % RemoteConfigManager.currentConfig().formattedOutlineCacheInterval == 0) {
            val bitmap2 = createBitmap.copy(config, false)!!
            brushTypeCallback.invoke(
                OutlineMask(
                    step,
                    following,
                    bitmap2
                )
            )
        }
        step++
        crossStep = following
    }
    val drawBlurred = drawBlurred(createBitmap, layerOutline.blur, layerOutline.color)
    alphaMask.recycle()
    createBitmap.recycle()
    return drawBlurred
}
