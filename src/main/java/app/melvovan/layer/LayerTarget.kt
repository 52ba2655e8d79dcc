package app.melvovan.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.editor.touch.GestureDelta
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo

/**
 * A layer of the editor preview that the touch gestures move and the export draws: the layer
 * wrappers (image and text) and the background.
 */
interface LayerTarget {
    val view: View
    val parentView: View
    val transformInfo: LayerTransformInfo

    fun setTransform(info: LayerTransformInfo)

    fun setGestureTransform(transform: GestureDelta)

    /** Moves the layer by a drag step, in pixels of its parent. */
    fun onTranslateX(x: Float) {
        view.x = view.x + x
    }

    fun onTranslateY(y: Float) {
        view.y = view.y + y
    }

    fun onRotate(rotation: Float) {
        view.rotation = view.rotation + rotation
    }

    /** Multiplies the scale by a pinch step, keeping a mirrored axis mirrored. */
    fun onScale(scale: Float) {
        view.scaleX = view.scaleX * scale
        view.scaleY = view.scaleY * scale
    }

    fun onAlpha(alpha: Float) {
        view.alpha = alpha
    }

    /**
     * The layer as it shows inside its parent, at the parent's size, for hit tests of a tap; null
     * before the parent has a size.
     */
    fun renderBitmap(withAlpha: Boolean): Bitmap? {
        val v = view
        val parent = v.parent as? View ?: return null
        if (parent.width <= 0 || parent.height <= 0) return null
        val bitmap = Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(v.left.toFloat(), v.top.toFloat())
        canvas.concat(v.matrix)
        v.draw(canvas)
        return bitmap
    }

    /** Draws the layer at its transform onto the export canvas. */
    suspend fun drawLayer(canvas: Canvas)

    /** The layer as shown; with action the bitmap keeps its alpha channel. */
    fun snapshot(action: Boolean): Bitmap {
        val v = view
        val bitmap = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), if (action) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        v.draw(Canvas(bitmap))
        return bitmap
    }
}
