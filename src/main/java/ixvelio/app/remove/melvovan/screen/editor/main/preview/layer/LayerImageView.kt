/*
 * Shows one editor layer as a bitmap and keeps an accumulated gesture transform (translation,
 * scale, rotation) that is applied on top of scaling the bitmap to the view's width. The rotation,
 * scale and position setters copy their values into initialInfo, and onLayout pushes the laid-out
 * size into the transform info. onDraw renders the layer on screen, and drawLayer renders the same
 * layer into an export canvas. setImageBitmap replaces the source and cancels pending adjustments,
 * while setFilter starts a new adjustment job from originalBitmap, so an image must be set first.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.createBitmap
import bitmaps.recycleIfNeed
import app.editor.touch.GestureDelta
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import editor.menu.AdjustmentBitmapApplier
import editor.menu.GestureTransform
import editor.menu.applyGestureTransform
import editor.menu.drawTransformed
import app.melvovan.layer.LayerNode
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import scopes.viewScope
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LayerImageView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0), LayerNode {
    /**
     * originalBitmap is the source that filters start from, and bitmap is what onDraw and
     * drawLayer paint; setImageBitmap points both at the same object.
     */
    var originalBitmap: Bitmap? = null
    var bitmap: Bitmap? = null
    /**
     * Only the latest adjustment job is tracked; a new image or a new filter list cancels it.
     */
    private var filterJob: Job? = null

    override var initialInfo = LayerTransformInfo()

    /** Accumulated gesture transform applied when drawing the bitmap. */
    var gestureTransform = GestureTransform(0f, 0f, 1f, 0f)
        private set

    /**
     * Lets centerVertically run once; nothing in this class sets it back to false.
     */
    private var centered = false

    override val view: View
        get() = this

    /**
     * Merges the layout-derived info from the super implementation with the image, aspect, masking
     * and concept fields held in initialInfo.
     */
    override val transformInfo: LayerTransformInfo
        get() = super.transformInfo.copy(
            imageWidth = initialInfo.imageWidth,
            aspectWidth = initialInfo.aspectWidth,
            imageHeight = initialInfo.imageHeight,
            aspectHeight = initialInfo.aspectHeight,
            isMasking = initialInfo.isMasking,
            conceptWidth = initialInfo.conceptWidth,
            conceptHeight = initialInfo.conceptHeight,
        )

    // Centers a masked bitmap vertically once, resetting the horizontal offset.
    fun centerVertically(width: Float, height: Float) {
        bitmap ?: return
        if (initialInfo.isMasking && !centered) {
            // Example: a view 1000 wide with a 500x400 bitmap gives factor 2 and mask height 800;
            // at view height 1200, yOffset is (1200-800)/2 = 200. Scale and rotation are kept.
            val scaleFactor = width / bitmap!!.width
            val originalMaskHeight = bitmap!!.height * scaleFactor
            val yOffset = (height - originalMaskHeight) / 2f
            gestureTransform = GestureTransform(0f, yOffset, gestureTransform.scale, gestureTransform.rotation)
            centered = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (initialInfo.isMasking) {
            val baseWidth = MeasureSpec.getSize(widthMeasureSpec)
            val baseHeight = MeasureSpec.getSize(heightMeasureSpec)

            val aspectWidth = initialInfo.aspectWidth
            val aspectHeight = initialInfo.aspectHeight

            // A concept size of 0 or less falls back to the image size.
            val conceptX = when {
                initialInfo.conceptWidth > 0 -> initialInfo.conceptWidth
                else -> initialInfo.imageWidth
            }
            val conceptY = when {
                initialInfo.conceptHeight > 0 -> initialInfo.conceptHeight
                else -> initialInfo.imageHeight
            }
            // Example: spec width 1080, conceptX 500, aspectWidth 1000 gives a measured width of
            // 540.
            val width = baseWidth.toFloat() * conceptX / aspectWidth
            val height = baseHeight.toFloat() * conceptY / aspectHeight
            setMeasuredDimension(width.toInt(), height.toInt())
            centerVertically(width, height)
        } else {
            // If a bitmap is set, follow its aspect ratio for the measured size
            if (bitmap != null) {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                // Example: spec 1080, imageWidth 1, aspectWidth 2 gives 540; a 400x300 bitmap then
                // gets height 300*540/400 = 405, which keeps the bitmap's aspect ratio.
                val widthF = width.toFloat() * initialInfo.imageWidth / initialInfo.aspectWidth
                val height = bitmap!!.height * widthF.toInt() / bitmap!!.width
                setMeasuredDimension(widthF.toInt(), height)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each layout refreshes the transform info with this view's size and its parent's size.
        updateTransformInfoFromSelf(
            width = right - left,
            height = bottom - top,
            parentWidth = parentView.width,
            parentHeight = parentView.height,
        )
    }

    override fun setRotation(rotation: Float) {
        super.setRotation(rotation)
        initialInfo = initialInfo.copy(rotation = rotation)
    }

    override fun setScaleX(scaleX: Float) {
        // A NaN scale is dropped, so the view and initialInfo both keep their previous scale.
        if (scaleX.isNaN()) return
        super.setScaleX(scaleX)
        initialInfo = initialInfo.copy(scaleX = scaleX)
    }

    override fun setScaleY(scaleY: Float) {
        if (scaleY.isNaN()) return
        super.setScaleY(scaleY)
        initialInfo = initialInfo.copy(scaleY = scaleY)
    }

    override fun setX(x: Float) {
        super.setX(x)
        // Keeps the stored position in step with the view's x.
        updatePosition(x = x)
    }

    override fun setY(y: Float) {
        super.setY(y)
        updatePosition(y = y)
    }

    /**
     * Accumulates a gesture delta into the current transform; the scale never drops below 0.5.
     */
    override fun setGestureTransform(transform: GestureDelta) {
        // Scales multiply while translation and angle add. Example: current scale 0.8 times delta
        // 0.5 is 0.4, which is clamped to 0.5.
        val scale = max(transform.deltaScale * gestureTransform.scale, 0.5f)
        gestureTransform = GestureTransform(
            transform.deltaX + gestureTransform.translateX,
            transform.deltaY + gestureTransform.translateY,
            scale,
            transform.deltaAngle + gestureTransform.rotation,
        )
        invalidate()
    }

    override suspend fun drawLayer(canvas: Canvas) {
        val bitmap = bitmap ?: return
        if (initialInfo.isMasking) {
            // A masked layer is first drawn at view size into a temporary bitmap, and that bitmap
            // is then placed on the export canvas.
            val transformInfo = transformInfo
            // Ratio of the target canvas to the parent view
            val container = parent as View
            // Example: a 2000x2000 canvas over a 1000x800 parent gives min(2, 2.5) = 2.
            val canvasScale = min(
                canvas.width.toFloat() / container.width,
                canvas.height.toFloat() / container.height,
            )
            // Create a temporary bitmap of this View's size and draw the transformed bitmap onto it
            val layerW = width
            val layerH = height
            // createBitmap needs a positive width and height, so this path needs a laid-out view.
            val layerBitmap = createBitmap(layerW, layerH)
            val layerCanvas = Canvas(layerBitmap)
            val matrix = Matrix()
            val scale = layerCanvas.width.toFloat() / bitmap.width
            matrix.postScale(scale, scale)
            // Apply gesture transformations
            applyGestureTransform(
                matrix = matrix,
                gestureTransform = gestureTransform,
                transformInfo = transformInfo,
                containerWidth = layerCanvas.width,
                containerHeight = layerCanvas.height,
            )
            // Draw transformed bitmap on the layer bitmap
            layerCanvas.drawBitmap(bitmap, matrix, null)

            // draw layer bitmap on snapshot bitmap
            val transMatrix = Matrix()

            // Get origin position mapped to canvas.
            val tranX = transformInfo.centerX * canvas.width
            // centerX and centerY are fractions of the canvas, so they map to the same relative
            // spot on any export size.
            val tranY = transformInfo.centerY * canvas.height

            val sx = abs(transformInfo.scaleX) * canvasScale
            val sy = abs(transformInfo.scaleY) * canvasScale

            val px = layerW / 2f
            val py = layerH / 2f

            // Scale, flip and rotate all pivot on the layer's center, so that point stays fixed
            // until the final translate moves it to (tranX, tranY).
            transMatrix.postScale(sx, sy, px, py)
            // A negative scale becomes a mirror here; the magnitude was already applied through
            // abs above.
            val fx = if (transformInfo.scaleX < 0) -1f else 1f
            val fy = if (transformInfo.scaleY < 0) -1f else 1f
            transMatrix.postScale(fx, fy, px, py)

            transMatrix.postRotate(transformInfo.rotation, px, py)
            // Translate to position: center of view at origin position on layer bitmap
            transMatrix.postTranslate(tranX - px, tranY - py)
            // Draw the layer bitmap on main snapshot bitmap
            canvas.drawBitmap(layerBitmap, transMatrix, null)
            // The temporary bitmap is used only for the single draw above.
            layerBitmap.recycle()
        } else {
            // Non-masked layers are drawn straight from the transform info.
            drawTransformed(canvas, bitmap, transformInfo)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return
        val createdMatrix = Matrix()
        // Example: a view 540 wide with a 400-wide bitmap scales by 1.35 on both axes.
        val scale = width.toFloat() / bitmap.width
        // Scale the bitmap to match this view's width (aspect ratio preserved)
        createdMatrix.postScale(scale, scale)
        // Apply gesture transformations
        applyGestureTransform(
            matrix = createdMatrix,
            gestureTransform = gestureTransform,
            transformInfo = transformInfo,
            containerWidth = width,
            containerHeight = height,
        )
        canvas.drawBitmap(bitmap, createdMatrix, null)
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        // Cancelling first stops an adjustment job that is still running for the old image.
        filterJob?.cancel(null)
        // The previous source is passed to recycleIfNeed before the reference is replaced.
        originalBitmap.recycleIfNeed()
        originalBitmap = bitmap
        this.bitmap = bitmap
        // Centering needs a laid-out size; before layout, onMeasure triggers it instead.
        if (bitmap != null && width > 0 && height > 0) {
            centerVertically(width.toFloat(), height.toFloat())
        }
        invalidate()
    }

    fun setFilter(filters: List<LayerAdjust>) {
        // Adjustments always start from the unfiltered source, so filter lists do not build on
        // each other's results; with no source this does nothing.
        val bitmap: Bitmap = originalBitmap ?: return
        val currentBitmap = this.bitmap
        filterJob?.cancel(null)
        // Runs in viewScope and receives this view and the bitmap currently shown.
        filterJob = viewScope.launch { AdjustmentBitmapApplier(bitmap, filters, this@LayerImageView, currentBitmap).apply() }
    }
}
