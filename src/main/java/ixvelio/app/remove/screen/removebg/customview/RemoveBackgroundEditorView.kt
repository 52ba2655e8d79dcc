/*
 * Lays a zoomable editor over a photo for cutting out its background: one finger paints erase or
 * restore strokes onto a brush layer, while panning and pinching stay between 1x and 4x. Touch
 * events go through handleTouch, which converts screen positions into content coordinates and
 * feeds them to the brush view. Undo and redo move strokes between the brush view's two stacks and
 * report both stacks to the registered listener. The photo and mask setters apply at once when the
 * brush view is laid out, and otherwise wait on layout listeners. updateMaskLayout sizes the brush
 * layer and the transparent backdrop, and it must run before that backdrop can show.
 * fetchResultMask builds the final cut-out from the photo and that layer.
 */
package ixvelio.app.remove.screen.removebg.customview

import analytics.AnalyticsHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import listener.BrushMode
import listener.BrushStroke
import kotlinx.coroutines.launch
import app.databinding.RemoveBackgroundEditorViewBinding
import app.effect.SelfRemovingLayoutListener
import app.brush.GestureMode as TouchMode
import logging.LoggerProvider
import app.brush.LayoutChangeListener
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.MiniMapImageView
import imageutil.calculateImageRect
import androidx.viewbinding.ViewBindings
import com.otaliastudios.zoom.ZoomLayout
import listeners.MaskBitmapListener
import java.util.Stack

/**
 * Extends ZoomLayout, so the inflated content is panned and zoomed by the library engine whose
 * panX, panY and realZoom the touch code reads.
 */
class RemoveBackgroundEditorView(
    context: Context,
    attrs: AttributeSet?
) : ZoomLayout(context, attrs, 0) {
    /**
     * Starting a new mode clears the gesture origin, so the ACTION_DOWN branch must set the origin
     * after calling this.
     */
    private fun setMode(mode: TouchMode) {
        touchMode = mode
        touchStartX = 0f
        touchStartY = 0f
    }

    val binding: RemoveBackgroundEditorViewBinding
    /**
     * Current gesture state: only TOUCH paints during moves, while DRAG and NONE leave the layer
     * untouched.
     */
    var touchMode = TouchMode.NONE
    /**
     * Screen position of the first finger at ACTION_DOWN; a move paints only once it is more than
     * 20 px from here on either axis.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Set when a second finger lifts, so the later ACTION_UP of the remaining finger adds no
     * point; every ACTION_UP clears it.
     */
    private var skipNextUp = false
    private var miniMapView : MiniMapImageView? = null
    /**
     * Brush diameter in screen pixels as last set; the magnifier receives half of it.
     */
    private var brushSize = 0f
    /**
     * The mask passed to setMaskBitmap; while it is null the transparent backdrop stays hidden.
     */
    @JvmField var maskBitmap: Bitmap? = null
    /**
     * Becomes true once updateMaskLayout has sized the backdrop; nothing in this class sets it
     * back to false.
     */
    private var maskReady = false


    init {
        // The layout is inflated without attaching and then added by hand; each required child is
        // then looked up, and a missing one throws with its resource name.
        val root = LayoutInflater.from(context).inflate(R.layout.remove_background_editor_view, this, false)
        addView(root)
        val blurBackground = ViewBindings.findChildViewById(root, R.id.blur_background) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.blur_background))
        val brushImageView = ViewBindings.findChildViewById(root, R.id.brushImageView) as BrushImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.brushImageView))
        val imgOriginal = ViewBindings.findChildViewById(root, R.id.imgOriginal) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imgOriginal))
        val transparentBackground = ViewBindings.findChildViewById(root, R.id.transparent_background) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.transparent_background))
        val watermarkContainer = (ViewBindings.findChildViewById<View>(root, R.id.watermark_container)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.watermark_container))) as ConstraintLayout
        binding = RemoveBackgroundEditorViewBinding(root as FrameLayout, blurBackground, brushImageView, imgOriginal, transparentBackground)

        brushSize = 70f
        // Zoom is limited to 1x through 4x; realZoom is read later to map touches and to scale the
        // brush.
        setMinZoom(1f)
        setMaxZoom(4f)

        setOverScrollHorizontal(true)
        setOverScrollVertical(true)
        setOverPinchable(true)
        setAllowFlingInOverscroll(true)
        setFlingEnabled(false)
        // With one-finger scrolling off, a single finger is left for painting.
        setOneFingerScrollEnabled(false)

        // Redraws after 300 ms, as ACTION_UP also does.
        postDelayed({ invalidate() }, 300)

        // Every event goes to handleTouch, and returning true claims the whole gesture for this
        // listener.
        setOnTouchListener { _, event ->
            handleTouch(this, event)
            true
        }
    }

    /**
     * Returns null straight away when there is neither a stroke nor a mask. Otherwise it builds
     * the cut-out on the brush view's lifecycle scope, so the brush view must sit under a
     * lifecycle owner or the !! throws. The callback can still get null if the layer was never
     * created.
     */
    fun fetchResultMask(callback: (Bitmap?) -> Unit) {
        val brushImageView = binding.brushImageView as BrushImageView
        if (brushImageView.strokes.isEmpty() && brushImageView.maskBitmap == null) {
            callback(null)
            return
        }
        val viewScope = brushImageView.findViewTreeLifecycleOwner()!!.lifecycleScope
        viewScope.launch { callback(resultMask(brushImageView)) }
    }

    fun canRedo(): Boolean {
         return (binding.brushImageView as BrushImageView).undoneStrokes.isNotEmpty()
    }

    fun canUndo(): Boolean {
        val brushImageView = binding.brushImageView as BrushImageView
        return brushImageView.strokes.isNotEmpty()
    }

    /**
     * Moves the most recently undone stroke back on top of the drawn ones, redraws, then reports
     * both stacks if a listener is set.
     */
    fun redo() {
        val brushImageView = binding.brushImageView as BrushImageView
        if (brushImageView.undoneStrokes.isEmpty()) return
        brushImageView.strokes.add(brushImageView.undoneStrokes.pop())
        brushImageView.invalidate()
        val listener = brushImageView.onBrushChange ?: return
        listener.invoke(brushImageView.strokes, brushImageView.undoneStrokes)
    }

    /**
     * Installs the given stacks themselves rather than copies, so later undo and redo change the
     * caller's objects; the listener hears the new pair at once.
     */
    fun setHistoryStacks(strokes: Stack<BrushStroke>, undoStrokes: Stack<BrushStroke>) {
        val brushImageView = binding.brushImageView as BrushImageView
        brushImageView.strokes = strokes
        brushImageView.undoneStrokes = undoStrokes
        val listener = brushImageView.onBrushChange ?: return
        listener.invoke(strokes, undoStrokes)
    }

    fun setOriginalImageVisible(isVisible: Boolean) {
        (binding.imgOriginal as ImageView).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Mirror of redo: the newest drawn stroke moves onto the undone stack.
     */
    fun undo() {
        val brushImageView = binding.brushImageView as BrushImageView
        if (brushImageView.strokes.isEmpty()) return
        brushImageView.undoneStrokes.add(brushImageView.strokes.pop())
        brushImageView.invalidate()
        val listener = brushImageView.onBrushChange ?: return
        listener.invoke(brushImageView.strokes, brushImageView.undoneStrokes)
    }

    /**
     * In restore mode (isVisible true) the blurred photo shows behind the layer. Otherwise the
     * transparent backdrop shows only when a mask exists and updateMaskLayout has run; in every
     * other case both views stay hidden.
     */
    fun updateViewVisibility(isVisible: Boolean) {
        (binding.blurBackground as ImageView).visibility = if (isVisible) View.VISIBLE else View.GONE
        (binding.transparentBackground as ImageView).visibility =
            if (!isVisible && maskBitmap != null && maskReady) View.VISIBLE else View.GONE
    }

    /**
     * The stored value is in screen pixels. The brush view gets half of it divided by the current
     * zoom, so 70 at 2x zoom gives 70 / 2 / 2 = 17.5.
     */
    fun setBrushSize(value: Float) {
        brushSize = value
        val brushImageView = binding.brushImageView as BrushImageView
        val scale = engine.realZoom
        brushImageView.brushSize = (value / scale) / 2
        brushImageView.zoomScale = scale
    }

    /**
     * Open-ended specs are rejected because the editor takes its size directly from the given
     * width and height; children are measured with those as upper bounds, not exact sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("RemoveBackgroundEditorView must be used with fixed dimensions (e.g. match_parent)")
        } else {
            val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
            val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

            // ✅ Set own size
            setMeasuredDimension(measuredWidth, measuredHeight)

            // ✅ Measure children with the full size as upper bound
            measureChildren(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
            )
        }
    }

    /**
     * Each size change adds a layout listener with code 0 to the brush view; what it then does is
     * defined by SelfRemovingLayoutListener.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val brushImageView = binding.brushImageView as BrushImageView
        brushImageView.addOnLayoutChangeListener(SelfRemovingLayoutListener(this,0))
    }

    /**
     * Switching mode also swaps the backdrop: restore shows the blurred photo and erase the
     * transparent one.
     */
    fun setBrushMode(brushMode: BrushMode) {
        (binding.brushImageView as BrushImageView).brushMode = brushMode
        updateViewVisibility(brushMode == BrushMode.RESTORE)
    }

    /**
     * The same bitmap feeds the hidden original, the blurred backdrop and the brush view. If the
     * brush view already has a settled layout, the mask layout is computed now; otherwise a
     * listener with code 1 is registered for after layout.
     */
    fun setInitialImageBitmap(bitmap: Bitmap) {
        val imgOriginal = binding.imgOriginal as ImageView
        imgOriginal.setImageBitmap(bitmap)
        imgOriginal.visibility = View.GONE
        val blurBackground = binding.blurBackground as ImageView
        blurBackground.setImageBitmap(bitmap)
        val brushImageView = binding.brushImageView as BrushImageView
        brushImageView.setImageBitmap(bitmap)
        if (brushImageView.isLaidOut && !brushImageView.isLayoutRequested) {
            updateMaskLayout(this)
        } else {
            brushImageView.addOnLayoutChangeListener(SelfRemovingLayoutListener(this,1))
        }
    }


    /**
     * The mask is kept here at once, so updateViewVisibility sees it. When the brush view is not
     * yet laid out, the mask reaches it only through MaskBitmapListener.
     */
    fun setMaskBitmap(bitmap: Bitmap) {
        maskBitmap = bitmap
        val brushImageView = binding.brushImageView as BrushImageView
        if (brushImageView.isLaidOut && !brushImageView.isLayoutRequested) {
            (binding.brushImageView as BrushImageView).maskBitmap = bitmap
        } else {
            brushImageView.addOnLayoutChangeListener(MaskBitmapListener(this, bitmap, 2))
        }
    }

    /**
     * When already laid out, the mini map is hidden at once; otherwise a listener with code 1 is
     * attached. ACTION_UP hides it again after each gesture.
     */
    fun setMiniMapView(miniMapImageView: MiniMapImageView) {
        miniMapView = miniMapImageView
        if (miniMapImageView.isLaidOut && !miniMapImageView.isLayoutRequested) {
            miniMapImageView.visibility = View.GONE
        } else {
            miniMapImageView.addOnLayoutChangeListener(
                LayoutChangeListener(miniMapImageView,1)
            )
        }
    }

    /**
     * The listener receives the drawn and undone stacks after undo, redo and setHistoryStacks.
     */
    fun setOnBrushChangeListener(listener: (Stack<BrushStroke>, Stack<BrushStroke>) -> Unit) {
        (binding.brushImageView as BrushImageView).onBrushChange = listener
    }

    companion object {
        @JvmStatic
        fun handleTouch(view: RemoveBackgroundEditorView, event: MotionEvent) {
            // actionMasked strips the pointer index, so secondary-finger events match the POINTER
            // cases.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    view.setMode(TouchMode.TOUCH)
                    view.touchStartX = event.x
                    view.touchStartY = event.y
                }
                // A second finger switches the gesture to DRAG, so later moves stop painting even
                // though the first finger stays down.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    view.setMode(TouchMode.DRAG)
                }

                MotionEvent.ACTION_MOVE -> {
                    view.run {
                        // Only a gesture still in TOUCH mode paints, and the 20 px dead zone means
                        // small shifts right after touching down add no points.
                        if (view.touchMode == TouchMode.TOUCH) {
                            val dx = kotlin.math.abs(event.x - touchStartX)
                            val dy = kotlin.math.abs(event.y - touchStartY)
                            val threshold = 20f

                            if (dx > threshold || dy > threshold) {
                                // Screen to content coordinates: the pan is scaled by zoom and
                                // subtracted, then the result is divided by zoom. With x = 300,
                                // panX = -50 and zoom 2, (300 + 100) / 2 = 200.
                                val x = (event.x - view.panX * view.realZoom) / view.realZoom
                                val y = (event.y - view.panY * view.realZoom) / view.realZoom
                                (binding.brushImageView as BrushImageView).addPoint(x, y)
                                // The magnifier gets the raw screen position and half the screen
                                // brush size.
                                miniMapView?.showMagnifier(view, event.x , event.y , brushSize/2, false)
                            }
                        }
                    }
                }
                // The lift position becomes a final point unless a second finger took part, so a
                // plain tap with no movement still paints one point.
                MotionEvent.ACTION_UP -> {
                    val panToX = event.x
                    val panToY = event.y
                    val pointX = (panToX - view.panX * view.realZoom) / view.realZoom
                    val pointY = (panToY - view.panY * view.realZoom) / view.realZoom

                    val brushImageView = view.binding.brushImageView as BrushImageView
                    if (!view.skipNextUp) {
                        brushImageView.addPoint(pointX, pointY)
                    }
                    // The brush view's current stroke and last touch are cleared before the next
                    // gesture.
                    brushImageView.apply {
                        currentStroke = null
                        lastTouch.set(0f, 0f)
                    }
                    // Logs one analytics event per finished gesture, named by the brush mode;
                    // every mode other than ERASE counts as restore.
                    if (brushImageView.brushMode == BrushMode.ERASE) {
                        val bundle = Bundle()
                        AnalyticsHolder.getInstance().analytics.logEvent("REMOVEBG_RESULT_ERASE_DRAW", bundle)
                    } else {
                        val bundle = Bundle()
                        AnalyticsHolder.getInstance().analytics.logEvent("REMOVEBG_RESULT_RESTORE_DRAW", bundle)
                    }
                    view.skipNextUp = false // Reset for next gesture
                    // The magnifier is hidden after each gesture, and a redraw follows 300 ms
                    // later.
                    view.miniMapView?.visibility = View.GONE
                    view.postDelayed({ view.invalidate() }, 300)
                }
                // Lifting either finger of a two-finger gesture sets NONE, so the remaining finger
                // cannot paint until a fresh ACTION_DOWN.
                MotionEvent.ACTION_POINTER_UP -> {
                    view.setMode(TouchMode.NONE)
                    view.skipNextUp = true
                }
            }
        }

        @JvmStatic
        fun updateMaskLayout(view: RemoveBackgroundEditorView) {
            val binding = view.binding
            val brushImageView = binding.brushImageView as BrushImageView
            // Without a drawable there is nothing to size, and maskReady stays false.
            if (brushImageView.drawable == null) return
            val imageRect = brushImageView.run {
                val clip = RectF().apply {
                    set(drawable.bounds)
                }
                val engine = view.engine
                val transformState = engine
                // The engine matrix is copied and then reset to identity, so calculateImageRect
                // measures the image with no zoom or pan applied.
                val matrix = android.graphics.Matrix(transformState.matrix)
                matrix.reset()
                val displayRect = calculateImageRect(this, matrix)
                // True when the display rect equals the stored one; the layer is reallocated only
                // when the rect differs.
                val isBoundChanged = imageBounds == displayRect
                clipBounds = clip
                imageBounds = displayRect
                if (!isBoundChanged) {
                    // Integer truncation decides here, so a rect under 1 px on either side counts
                    // as not laid out. For example, a 1080 x 810 rect gives an ARGB_8888 layer of
                    // 1080 * 810 * 4 = 3,499,200 bytes.
                    if (imageBounds.width().toInt() != 0 && imageBounds.height().toInt() != 0) {
                        layerBitmap = Bitmap.createBitmap(
                            imageBounds.width().toInt(),
                            imageBounds.height().toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        layerBitmap?.let { layerCanvas = Canvas(it) }
                        // drawRect spans the whole new layer from its origin.
                        drawRect.apply {
                            left = 0f
                            right = imageBounds.width()
                            top = 0f
                            bottom = imageBounds.height()
                        }
                    } else {
                        // With a zero size the previous layer stays in place and the case is only
                        // logged.
                        LoggerProvider.logger.tag("LogService")
                        LoggerProvider.logger.debug(null, "Image hasn't been laid out yet")
                    }
                }
                invalidate()

                displayRect
            }
            // Set transparentBackground size based on imageRect
            val transparentBackground = binding.transparentBackground as ImageView
            // The transparent backdrop is resized to the displayed image's size, truncated to
            // whole pixels.
            val layoutParams = transparentBackground.layoutParams as FrameLayout.LayoutParams
            layoutParams.apply {
                width = imageRect.width().toInt()
                height = imageRect.height().toInt()
            }
            transparentBackground.layoutParams = layoutParams
            // From here on, updateViewVisibility may show the transparent backdrop.
            view.maskReady = true

            // Update visibility based on current brushMode
            view.updateViewVisibility(brushImageView.brushMode == BrushMode.RESTORE)

            view.invalidate()
        }
    }
}

/**
 * The edited cut-out at the photo's size: the photo kept where the brush layer (the mask with the
 * erase and restore strokes) is opaque; null before the photo is laid out.
 */
private fun resultMask(brushImageView: BrushImageView): Bitmap? {
    // Only a BitmapDrawable yields a photo; any other drawable, a missing layer or an unmeasured
    // view gives null.
    val photo = (brushImageView.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap ?: return null
    val layer = brushImageView.layerBitmap ?: return null
    if (brushImageView.width == 0 || brushImageView.height == 0) return null
    // Drawing the view replays the mask and the strokes into its layer.
    brushImageView.draw(Canvas(Bitmap.createBitmap(brushImageView.width, brushImageView.height, Bitmap.Config.ARGB_8888)))
    // The result has the photo's full resolution, not the on-screen layer's.
    val result = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(photo, 0f, 0f, null)
    // DST_IN keeps the photo's pixels and multiplies their alpha by the layer's alpha, so
    // transparent layer pixels cut the photo away.
    val maskPaint = android.graphics.Paint().apply { xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN) }
    // The layer is stretched over the whole photo, so a 1080 x 810 layer on a 4000 x 3000 photo is
    // scaled by about 3.7 on both axes.
    canvas.drawBitmap(layer, null, RectF(0f, 0f, photo.width.toFloat(), photo.height.toFloat()), maskPaint)
    return result
}
