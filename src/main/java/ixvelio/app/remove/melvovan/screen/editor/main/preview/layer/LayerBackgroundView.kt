/*
 * Shows a layer's background as either a bitmap loaded with Coil or a solid color, and takes part
 * in the editor's layer system as a LayerNode. setData must run first: it resets the view's
 * transform, starts the image load or applies the color, then applies the saved transform, lock
 * state and visibility. Once a bitmap is present, onMeasure sizes the view to its aspect ratio and
 * onLayout reports the resulting size against the parent. drawLayer renders the same content onto
 * an external canvas.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import colors.parseColor
import com.google.android.material.imageview.ShapeableImageView
import app.editor.touch.GestureDelta
import coil.Coil
import coil.request.ImageRequest
import app.melvovan.layer.LayerNode
import render.BackgroundImageTarget
import editor.menu.drawTransformed
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.fitSize
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust

class LayerBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ShapeableImageView(context, attrs), LayerNode {

    /**
     * Assigned only by setData; drawLayer checks isInitialized so drawing before setData is a
     * no-op.
     */
    private lateinit var backgroundItem: EditorMenuBackgroundItem
    /**
     * setData clears this. When non-null, drawLayer draws it, onMeasure sizes from its aspect
     * ratio, and setX/setY forward to updatePosition.
     */
    var backgroundBitmap: Bitmap? = null
    override var initialInfo = LayerTransformInfo()

    override fun setLayerScaleX(x: Float) {
        view.scaleX = x
    }

    override fun setLayerScaleY(y: Float) {
        view.scaleY = y
    }

    override suspend fun drawLayer(canvas: Canvas) {
        if (!::backgroundItem.isInitialized) return
        // A local copy lets the mutable property be smart-cast to non-null.
        val backgroundBitmap = backgroundBitmap
        if (backgroundBitmap != null) {
            drawTransformed(canvas, backgroundBitmap, transformInfo)
        } else if (backgroundItem.color != null) {
            // A plain color background is drawn through a temporary bitmap of the view's size
            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            newBitmap.eraseColor(parseColor(backgroundItem.color))
            drawTransformed(canvas, newBitmap, transformInfo)
            // The temporary bitmap is not kept anywhere, so its pixel memory is released as soon
            // as it has been drawn.
            newBitmap.recycle()
        }
    }

    override fun setLayerPosition(x: Float?, y: Float?) {
        super.setLayerPosition(x, y)
    }

    override fun setLayerX(x: Float) {
        view.x = x
    }

    override fun setLayerRotation(rotation: Float) {
        view.rotation = rotation
    }

    override fun setLayerY(y: Float) {
        view.y = y
    }

    override val parentView: View
        get() = super.parentView

    override val transformInfo: LayerTransformInfo
        get() = super.transformInfo

    override fun getLayerBitmap(withAlpha: Boolean) = super.getLayerBitmap(withAlpha)

    override val view: View
        get() = this

    override fun setTransform(info: LayerTransformInfo) {
        super.setTransform(info)
    }

    override fun setGestureTransform(transform: GestureDelta) {
    }

    /**
     * Every transform property and the previous image and color are cleared first, so a reused
     * view keeps nothing from the item it showed before.
     */
    fun setData(backgroundItem: EditorMenuBackgroundItem) {
        rotation = 0f
        this.translationX = 0f
        this.translationY = 0f
        scaleX = 1f
        scaleY = 1f
        backgroundBitmap = null
        setImageBitmap(null)
        setBackgroundColor(0)
        this.backgroundItem = backgroundItem
        if (backgroundItem.uri != null) {
            val uri = backgroundItem.uri
            val requestBuilder = ImageRequest.Builder(context)
            requestBuilder.data(uri)
            requestBuilder.target(BackgroundImageTarget(this))
            // Hardware bitmaps live only in GPU memory and cannot be drawn on a software canvas,
            // which drawLayer needs.
            requestBuilder.allowHardware(false)
            val request = requestBuilder.build()
            // The load is asynchronous, so backgroundBitmap stays null until the result reaches
            // the target.
            Coil.imageLoader(context).enqueue(request)
        } else if (backgroundItem.color != null) {
            setBackgroundColor(parseColor(backgroundItem.color))
        }
        // Runs after the reset above, so the item's saved transform replaces the cleared values.
        setTransform(backgroundItem.transformInfo)
        // A locked item disables the view.
        isEnabled = !backgroundItem.isLocked
        if (!backgroundItem.isShow) {
            View.GONE
        } else {
            View.VISIBLE
        }.also { visibility = it }
    }

    fun setFilter(filters: List<LayerAdjust>) {
    }

    override fun setX(x: Float) {
        super.setX(x)
        if (backgroundBitmap == null) return
        updatePosition(x = x)
    }

    override fun setY(y: Float) {
        super.setY(y)
        if (backgroundBitmap == null) return
        updatePosition(y = y)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bitmap = backgroundBitmap
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val imageWidth = bitmap.width
            val imageHeight = bitmap.height
            // The aspect ratio as width over height; for example, 1200x800 gives 1.5.
            val ratio = imageWidth / imageHeight.toFloat()
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            // A negative saved imageWidth means no stored size, so the bitmap is fitted into the
            // offered space with fitSize.
            if (initialInfo.imageWidth < 0) {
                val size = fitSize(ratio, width, height)
                setMeasuredDimension(size.width.toInt(), size.height.toInt())
            } else {
                // The saved width is scaled from aspectWidth to the current width; for example,
                // imageWidth 540, aspectWidth 1080 and a 1080 px spec give w = 540, and with ratio
                // 1.5 the height is 360.
                val w = (width * (initialInfo.imageWidth / initialInfo.aspectWidth.toFloat())).toInt()
                setMeasuredDimension(w, (w / ratio).toInt())
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        (parent as? View)?.let {
            // Passes this view's laid-out size together with the parent's size; nothing is
            // reported when the parent is not a View.
            updateTransformInfoFromSelf(right - left, bottom - top, it.width, it.height)
        }
    }
}
