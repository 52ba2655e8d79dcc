/*
 * A zoomable canvas for marking what to remove from an image, either by painting brush or lasso
 * strokes with the manual tool or by tapping detected object boxes with the other tools. Touch
 * events go through handleTouch, which turns screen points into unzoomed content points and either
 * feeds drags into the shared BrushState or toggles mask ids on the vIxveLio drawing view. The
 * BrushState listener splits strokes between two child views: editable strokes go to vIxveLio and
 * restore strokes go to restoreDrawingView. When imgMain changes size, rescaleBrushActions
 * rescales every stored stroke to the new image rect, and onBoundsChanged remaps the object boxes
 * and rebuilds the restore canvas to match.
 */
package ixvelio.app.remove.screen.removeobj.brushview

import analytics.AnalyticsHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.brush.BrushAction
import app.brush.BrushState
import brush.BrushStateListener
import app.brush.BrushType
import app.brush.DotPoint
import app.brush.GestureMode
import app.brush.LineSegment
import databinding.RemoveObjectBinding
import extensions.safeLaidOut
import imageutil.calculateImageRect
import kotlin.math.abs
import kotlin.math.sqrt
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.network.model.DetectObjectModel
import calsatro.AutoAiTab
import calsatro.SpotlightMode
import androidx.viewbinding.ViewBindings
import com.otaliastudios.zoom.ZoomLayout

class IxveLioPadView(
    context: Context,
    attrs: AttributeSet?,
) : ZoomLayout(context, attrs, 0) {

    companion object {

        /**
         * Runs for every touch on the view and always consumes it (see the init listener).
         * Painting points are content coordinates, (event.x - panX * zoom) / zoom, which equals
         * event.x / zoom - panX; e.g. zoom 2, panX -50, event.x 300 gives (300 + 100) / 2 = 200.
         */
        fun handleTouch(view: IxveLioPadView, event: MotionEvent) {
            val action = event.action and MotionEvent.ACTION_MASK

            val zoom: Float = view.realZoom
            val paintX = (event.x - view.panX * zoom) / zoom
            val paintY = (event.y - view.panY * zoom) / zoom
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // A new touch cancels a reset that is still pending from the previous release,
                    // so it cannot switch this gesture's mode back to NONE.
                    view.removeCallbacks(view.resetModeTask)
                    // The mode setter zeroes startX and startY, so the start point must be written
                    // after the mode, never before.
                    view.mode = GestureMode.TOUCH
                    view.startX = event.x
                    view.startY = event.y
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // A second finger makes this a pinch or pan gesture; the mode setter also
                    // resets the start point to 0,0, and MOVE stops painting because the mode is
                    // no longer TOUCH.
                    view.mode = GestureMode.DRAG
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // Ignore the point left up action when using two fingers to scale
                    view.mode = GestureMode.NONE
                    // Tells the final ACTION_UP not to add a last brush point for a gesture that
                    // used more than one finger.
                    view.pointerUpPending = true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Painting only happens for a one-finger gesture with the manual tool
                    // selected.
                    if (view.mode == GestureMode.TOUCH && view.currentTool == SpotlightMode.MANUAL) {
                        val offsetX = abs(event.x - view.startX)
                        val offsetY = abs(event.y - view.startY)
                        // Content is painted only once the finger has moved more than 20 screen
                        // pixels on either axis from where it went down, so a short tap adds no
                        // points.
                        if (offsetX > 20f || offsetY > 20f) {
                            view.brushState.onDrag(paintX, paintY)
                            // The magnifier is given the raw screen point and a radius of half of
                            // brushSize (35 with the default 70). The last argument is true only
                            // for non-lasso brush types.
                            view.miniMapView?.also { minimap ->
                                minimap.showMagnifier(
                                    view,
                                    event.x,
                                    event.y,
                                    view.brushSize / 2,
                                    view.brushState.mode != BrushType.LASSO_PLUS && view.brushState.mode != BrushType.LASSO_MINUS
                                )
                            }
                        }
                        // Set on any manual one-finger move, even one still under the 20 px
                        // threshold.
                        view.moved = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Auto Tool
                    var eventHandled = false
                    if (view.currentTool != SpotlightMode.MANUAL) {
                        // small offset => performClick
                        val startX = view.startX
                        val startY = view.startY
                        val endX = event.x
                        val endY = event.y

                        val offsetX = abs(startX - endX)
                        val offsetY = abs(startY - endY)
                        // A release within 200 screen pixels of the start on both axes counts as a
                        // tap. After a second finger the start point is 0,0, so the offset is then
                        // measured from the view origin.
                        if (offsetX <= 200f && offsetY <= 200f) {
                            if (view.maskClickable) {
                                // Inside apply, currentTool, objectBoxes and the mask id sets
                                // belong to the drawing view, not to this pad view.
                                view.binding.vIxveLio.apply {
                                    if (currentTool == SpotlightMode.AUTO) {
                                        // Toggle the first visible object whose box contains the tap
                                        val hitEntry = objectBoxes.entries.firstOrNull {
                                            val model: DetectObjectModel = it.key
                                            val box: RectF = it.value
                                            // Hit testing uses content coordinates, so the boxes
                                            // are expected to share the space produced by
                                            // boxMatrix in onBoundsChanged.
                                            val isExcluded = excludedMaskIds.contains(model.requiredMaskId)
                                            val point = PointF(paintX, paintY)
                                            val isHit = box.contains(point.x, point.y)
                                            !isExcluded && isHit
                                        }
                                        if (hitEntry != null) {
                                            val model: DetectObjectModel = hitEntry.key
                                            // The tap flips selection for one mask id and reports
                                            // the new state through the drawing view's
                                            // toggleMaskSelect callback.
                                            if (selectedMaskIds.contains(model.requiredMaskId)) {
                                                selectedMaskIds.remove(model.requiredMaskId)
                                                toggleMaskSelect?.invoke(model.requiredMaskId, false)
                                            } else {
                                                selectedMaskIds.add(model.requiredMaskId)
                                                toggleMaskSelect?.invoke(model.requiredMaskId, true)
                                            }
                                            invalidate()
                                        }
                                    }
                                }
                                // performClick runs only when masks are clickable; a tap still
                                // counts as handled when they are not.
                                view.performClick()
                            }
                            eventHandled = true
                        }
                    }
                    // Manual Tool
                    if (!eventHandled) {
                        // The release point is added as the last brush point unless a pointer went
                        // up earlier in this gesture.
                        if (view.currentTool == SpotlightMode.MANUAL && !view.pointerUpPending) {
                            view.moved = false
                            view.brushState.onDrag(paintX, paintY)
                        }
                    }
                    // Clearing brushState's current layer and last point runs on every release,
                    // whichever tool is selected.
                    view.brushState.currentLayer = null
                    view.brushState.lastPoint.set(0f, 0f)

                    // Log analytics event
                    when (view.brushState.mode) {
                        // Which branch runs depends on brushState.mode, not on the selected tool,
                        // so an auto-tool tap also logs one of these events.
                        BrushType.LASSO_PLUS, BrushType.LASSO_MINUS -> {
                            // Close the lasso by joining the last point back to the first one
                            view.brushState.layers.lastOrNull()?.let {
                                val firstPoint = it.pathPoints.firstOrNull()
                                if (firstPoint != null) {
                                    // The first point is added again to both pathPoints and the
                                    // Path so that the stored points and the drawn outline stay in
                                    // step; rescaleStack later rebuilds the Path from pathPoints.
                                    it.pathPoints.add(firstPoint)
                                    it.path.lineTo(firstPoint.x, firstPoint.y)
                                }
                            }
                            // Pushes the closed lasso to the child views through the listener set
                            // in init.
                            view.brushState.listener?.onActionsChanged()
                            val bundle = Bundle()
                            AnalyticsHolder.getInstance().analytics.logEvent("REMOVE_OBJECT_MANUAL_LASSO_DRAW", bundle)
                        }
                        else -> {
                            val bundle = Bundle()
                            AnalyticsHolder.getInstance().analytics.logEvent("REMOVE_OBJECT_MANUAL_BRUSH_DRAW", bundle)
                        }
                    }
                    view.pointerUpPending = false
                    view.miniMapView?.visibility = View.GONE
                    // The mode returns to NONE 300 ms after release unless a new ACTION_DOWN
                    // cancels this first.
                    view.postDelayed(view.resetModeTask, 300L)
                }
            }
        }
    }

    init {
        // Zoom is limited to between 1x and 4x.
        setMinZoom(1.0f)
        setMaxZoom(4.0f)

        setOverScrollHorizontal(true)
        setOverScrollVertical(true)

        setOverPinchable(true)
        setAllowFlingInOverscroll(true)
        // Fling and one-finger scroll start off, which matches the initial MANUAL tool;
        // setCurrentTool switches both again.
        setFlingEnabled(false)
        setOneFingerScrollEnabled(false)

        setOnTouchListener { _, event ->
            handleTouch(this, event)
            true
        }
    }

    private val logTag = "IxveLioPadView"

    /**
     * True from an ACTION_POINTER_UP until the final ACTION_UP of the same gesture.
     */
    private var pointerUpPending = false

    private val resetModeTask = Runnable { mode = GestureMode.NONE }

    /**
     * Kept so onSizeChanged can remove the previous imgMain layout listener before adding a new
     * one.
     */
    private var imgLayoutListener: OnLayoutChangeListener? = null

    /**
     * Read from outside; set true by manual moves and false again when a manual stroke ends or on
     * resetState.
     */
    var moved = false
        private set
    private var startX = 0f
    private var startY = 0f

    private var mode: GestureMode = GestureMode.NONE
        set(value) {
            field = value
            // Reset the state when setting any mode
            startX = 0f
            startY = 0f
        }
    /**
     * When false, auto-tool taps still count as handled but toggle no mask and skip performClick.
     */
    private var maskClickable: Boolean = true

    /**
     * Invoked with a mask id and its new selected state, both by taps in handleTouch and by the
     * drawing view's own toggles (see init).
     */
    private var toggleMaskSelect: ((String, Boolean) -> Unit)? = null
    private var brushChangeListener: (() -> Unit)? = null

    private var currentTool: SpotlightMode = SpotlightMode.MANUAL
    /**
     * Only the first setImageBitmap call sets the original image and the restore view's source
     * bitmap.
     */
    private var firstImageLoad = true
    lateinit var binding: RemoveObjectBinding
        private set

    private var miniMapView: MiniMapImageView? = null

    /**
     * Used by handleTouch only to size the magnifier; the stroke width comes from brushSizePx.
     */
    var brushSize = 70f

    /** The brush diameter in screen pixels; strokes drawn from now on take it. */
    var brushSizePx: Int = 0
        set(value) {
            field = value
            brushState.brushSize = value.toFloat()
        }

    /**
     * Shared with vIxveLio in init; holds the stroke stacks, bounds and mode that the touch and
     * rescale code read.
     */
    val brushState = BrushState()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.snap_edit_pad_view, this, false)
        addView(view)
        // Each required child is looked up by id, and a missing one throws at construction with
        // the resource name in the message.
        val imgMain = ViewBindings.findChildViewById<View>(view, R.id.imgMain) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgMain))
        val imgMainHighQuality = ViewBindings.findChildViewById<View>(view, R.id.imgMainHighQuality) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgMainHighQuality))
        val imgOriginal = ViewBindings.findChildViewById<View>(view, R.id.imgOriginal) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgOriginal))
        val restoreDrawingView = ViewBindings.findChildViewById<View>(view, R.id.restore_drawing_view) as RestoreDrawingView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.restore_drawing_view))
        val vIxveLio = ViewBindings.findChildViewById<View>(view, R.id.vIxveLio) as SnapDrawingView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vIxveLio))
        // watermark_container is only checked for presence; it is not passed to the binding.
        ViewBindings.findChildViewById<View>(view, R.id.watermark_container) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.watermark_container))
        binding = RemoveObjectBinding(
            view as FrameLayout,
            imgMain,
            imgMainHighQuality,
            imgOriginal,
            restoreDrawingView,
            vIxveLio,
        )
        vIxveLio.brushState = brushState
        // The child callback goes through the toggleMaskSelect field, so a callback set later with
        // setToggleMaskSelect still receives these events.
        vIxveLio.setToggleMaskSelect { maskId, isSelected ->
            toggleMaskSelect?.invoke(maskId, isSelected)
        }
        binding.vIxveLio.setOnBrushChange {
            brushChangeListener?.invoke()
        }
        brushState.listener = object : BrushStateListener {
            override fun onActionsChanged() {
                // Editable strokes and restore strokes are kept apart, each passed to its own
                // child view.
                binding.vIxveLio.setBrushActions(brushState.getEditableStrokes())
                binding.restoreDrawingView.setBrushActions(brushState.getRestoreStrokes())
            }

            override fun onActionsCleared() {
                binding.restoreDrawingView.setBrushActions(emptyList())
                binding.vIxveLio.setBrushActions(emptyList())
            }

            override fun onBoundsChanged(bounds: RectF) {
                val restoreActions = brushState.getRestoreStrokes()
                val restoreView = binding.restoreDrawingView
                val oldRestoreBounds = restoreView.imageBounds
                restoreView.imageBounds = bounds
                // The restore view's canvas is rebuilt only when the bounds really change and have
                // a positive size; strokes are then drawn again onto the new canvas.
                if (bounds != oldRestoreBounds) {
                    // Recreate the restore mask canvas for the new size
                    if (bounds.width() > 0f && bounds.height() > 0f) {
                        // The bitmap size takes the integer part of the bounds, e.g. a width of
                        // 812.7 gives 812 pixels.
                        val bitmap = Bitmap.createBitmap(
                            bounds.width().toInt(),
                            bounds.height().toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        restoreView.maskCanvas = Canvas(bitmap)
                        restoreView.maskCanvasBitmap = bitmap
                        restoreView.canvasRect = RectF(0f, 0f, bounds.width(), bounds.height())
                    }
                    restoreView.setBrushActions(restoreActions)
                }

                val drawableRect = RectF()
                drawableRect.set(binding.imgMain.drawable.bounds)
                val drawActions = brushState.getEditableStrokes()
                val snapView = binding.vIxveLio
                val oldSnapBounds = snapView.imageBounds
                snapView.imageBounds = bounds
                val boxMatrix = snapView.boxMatrix
                // Maps the drawable's own pixel rect onto the displayed image bounds, centred;
                // e.g. drawable 1000x500 into bounds 0,0,500,250 scales by 0.5, so box
                // (100,100,300,200) becomes (50,50,150,100). The matrix is updated on every call,
                // but boxes are remapped only when bounds changed.
                boxMatrix.setRectToRect(drawableRect, bounds, Matrix.ScaleToFit.CENTER)
                if (oldSnapBounds != bounds) {
                    snapView.refreshMasks()
                    // Map every detected object box into the new image bounds
                    val boxes = snapView.objectBoxes
                    for (model in boxes.keys) {
                        // Each box is rebuilt from the model's original coordinates, not from the
                        // previous mapped rect, so repeated resizes do not build up error.
                        val rect = RectF(model.box[0], model.box[1], model.box[2], model.box[3])
                        boxMatrix.mapRect(rect)
                        boxes[model] = rect
                        snapView.maskRects[model.requiredMaskId] = Pair(model.mask, rect)
                    }
                    snapView.setBrushActions(drawActions)
                }
            }
        }
    }

    /** Back to no stroke and no drag, as after a fresh image. */
    fun resetState() {
        // Setting mode also zeroes the touch start point through its setter.
        moved = false
        mode = GestureMode.NONE
        clearBrushActions()
    }

    /**
     * Empties both the undo layers and the redo stack, then tells both child views to drop their
     * strokes.
     */
    fun clearBrushActions() {
        brushState.layers.clear()
        brushState.redoStack.clear()
        brushState.listener?.onActionsCleared()
    }

    /** The brush or lasso the manual tools picked, for the next strokes. */
    fun setBrushType(type: BrushType) {
        binding.drawingView.brushType = type
    }

    /** Redraws the strokes layer after the strokes were changed from outside. */
    fun refreshState() {
        binding.drawingView.invalidate()
        invalidate()
    }

    /**
     * Rescales all brush actions to the current bounds of the displayed image.
     */
    fun rescaleBrushActions() {
        // Nothing to rescale until an image is set
        if (binding.imgMain.drawable == null) return

        val imgMain = binding.imgMain
        // engine is the ZoomLayout's zoom engine; calculateImageRect receives a copy of its
        // matrix, not the engine's own matrix object.
        val transformState = engine
        val stubMatrix = Matrix()
        stubMatrix.set(transformState.matrix)
        val newRect = calculateImageRect(imgMain, stubMatrix)

        burnBrushListToBitmap(
            newRect = newRect,
        )
    }


    /**
     * Stores the new rect in brushState.bounds first, then rescales only when it differs from the
     * old rect, so calling it twice with the same rect changes nothing.
     */
    private fun burnBrushListToBitmap(
        newRect: RectF,
    ) {
        val oldRect = brushState.bounds
        brushState.bounds = newRect

        if (oldRect != newRect) {
            // Positions scale per axis, while sizes scale by the square root of the area ratio;
            // e.g. 400x300 to 800x300 gives dx 2, dy 1, bx sqrt(240000/120000) ≈ 1.414.
            val dx = newRect.width() / oldRect.width()
            val dy = newRect.height() / oldRect.height()
            val bx = sqrt(newRect.width() * newRect.height() / (oldRect.width() * oldRect.height()))

            // The redo stack is rescaled along with the layers so that redone strokes land in the
            // same place as the current ones.
            rescaleStack(brushState.layers, dx, dy, bx)
            rescaleStack(brushState.redoStack, dx, dy, bx)

            // Fires only when the rect changed, after both stacks are rescaled, so the listener
            // replays strokes that already fit the new bounds.
            brushState.listener?.onBoundsChanged(newRect)
        }
    }

    /**
     * Scale positions and brush size of all actions in a stack by factors, mutating the stack in place.
     */
    private fun rescaleStack(stack: MutableList<BrushAction>, dx: Float, dy: Float, bx: Float) {
        val tempStack: MutableList<BrushAction> = mutableListOf()
        // Items are taken from the end, so tempStack holds them reversed; the loop at the end adds
        // them back in reverse, restoring the order. E.g. [A,B,C] becomes temp [C',B',A'] and then
        // [A',B',C'].
        while (stack.isNotEmpty()) {
            val element: BrushAction = stack.removeAt(stack.lastIndex)
            when (element.brushType) {
                BrushType.LASSO_PLUS, BrushType.LASSO_MINUS -> {
                    // Lasso points scale per axis and the Path is rebuilt from them, since the
                    // path is drawn from pathPoints; the lasso's brushSize stays as it was.
                    val scaledPoints = element.pathPoints.map { point -> PointF(point.x * dx, point.y * dy) }
                    val newPath = Path()
                    scaledPoints.forEachIndexed { index, pointF ->
                        if (index == 0) newPath.moveTo(pointF.x, pointF.y)
                        else newPath.lineTo(pointF.x, pointF.y)
                    }
                    tempStack.add(element.copy(
                        path = newPath,
                        pathPoints = scaledPoints.toMutableList(),
                    ))
                }
                else -> {
                    // Line segments and dot centres scale per axis, dot radii by bx; any other
                    // shape type is kept unchanged.
                    val scaledShapes = element.brushShapes.map { shape ->
                        when (shape) {
                            is LineSegment -> LineSegment(shape.startX * dx, shape.startY * dy, shape.endX * dx, shape.endY * dy)
                            is DotPoint -> DotPoint(shape.startX * dx, shape.startY * dy, shape.radius * bx)
                            else -> shape
                        }
                    }
                    val scaledBrushSize = element.brushSize * bx
                    tempStack.add(element.copy(brushShapes = scaledShapes.toMutableList(), brushSize = scaledBrushSize))
                }
            }
        }
        for (i in tempStack.lastIndex downTo 0) {
            stack.add(tempStack[i])
        }
    }

    fun setCurrentTool(tool: SpotlightMode) {
        // The outer assignment sets this view's tool; inside apply, currentTool is the drawing
        // view's property, so the check compares against the drawing view's previous tool.
        currentTool = tool
        binding.vIxveLio.apply {
            // When switching into manual tool, clear all selected objects
            if (currentTool != tool && tool == SpotlightMode.MANUAL && hasAutoSelection) {
                selectedMaskIds.clear()
                selectedMaskCache = null
                refreshMasks()
                invalidate()
            }
            currentTool = tool
            invalidate()
        }

        // Tools other than manual get one-finger pan and fling; manual keeps one finger free for
        // painting.
        val disableFling = tool != SpotlightMode.MANUAL
        setOneFingerScrollEnabled(disableFling)
        setFlingEnabled(disableFling)
    }

    /**
     * Changes the selection in bulk without calling toggleMaskSelect, unlike a tap.
     */
    fun updateSelectedMasks(maskIds: List<String>, isSelect: Boolean) {
        val snapDrawingView = binding.vIxveLio
        if (isSelect) {
            snapDrawingView.selectedMaskIds.addAll(maskIds)
        } else {
            snapDrawingView.selectedMaskIds.removeAll(maskIds)
        }
        snapDrawingView.invalidate()
    }

    fun setDetectedObjects(model: List<DetectObjectModel>) {
        val snapDrawingView = binding.vIxveLio
        // Reset value
        snapDrawingView.objectBoxes.clear()
        // Set new value
        for (objectModel in model) {
            val rect = RectF(objectModel.box[0], objectModel.box[1], objectModel.box[2], objectModel.box[3])
            // Boxes are mapped with the current boxMatrix; onBoundsChanged maps them again from
            // model.box when the image bounds change.
            snapDrawingView.boxMatrix.mapRect(rect)
            snapDrawingView.objectBoxes[objectModel] = rect
            snapDrawingView.maskRects[objectModel.requiredMaskId] = Pair(objectModel.mask, rect)
        }
        snapDrawingView.invalidate()
    }

    fun getBrushBitmap() = binding.vIxveLio.getBrushBitmap()

    fun getCurrentTool() = currentTool

    fun setOnBrushChange(l: (() -> Unit)?) {
        brushChangeListener = l
    }

    fun getOnBrushChange() = brushChangeListener

    fun getRestoreMaskBitmap() = binding.restoreDrawingView.getMaskBitmap()

    fun getSelectedIds(): List<String> = binding.vIxveLio.getMaskSelectedIds()

    /**
     * Labels come from selected detected objects in objectBoxes key order; objects without a label
     * are left out.
     */
    fun getSelectedObjectTypes(): List<String> {
        return binding.vIxveLio.run {
            objectBoxes.keys
                .filter { selectedMaskIds.contains(it.requiredMaskId) }
                .mapNotNull { it.label }
        }
    }

    fun getToggleMaskSelect() = toggleMaskSelect

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // An unbounded dimension would leave no size to fit the image into, so measuring throws.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("$logTag must be used with fixed dimensions (e.g. match_parent)")
        }

        val finalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val finalHeight = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(finalWidth, finalHeight)
        // Children are measured AT_MOST this view's size, so they can be smaller but never larger.
        measureChildren(
            MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.AT_MOST),
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val listener = OnLayoutChangeListener { _, newLeft, newTop, newRight, newBottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newWidth = newRight - newLeft
            val newHeight = newBottom - newTop
            val oldWidth = oldRight - oldLeft
            val oldHeight = oldBottom - oldTop

            // Only a real change in imgMain's size triggers a rescale; a move at the same size
            // does not.
            if (newWidth != oldWidth || newHeight != oldHeight) {
                rescaleBrushActions()
            }
        }
        // The previous listener is removed first, so only one stays registered.
        imgLayoutListener?.let { binding.imgMain.removeOnLayoutChangeListener(it) }
        imgLayoutListener = listener
        binding.imgMain.addOnLayoutChangeListener(listener)
    }

    /**
     * Later calls replace only the main image and rebuild the masks from a cleared selection
     * cache; the original image and the restore source stay from the first call.
     */
    fun setImageBitmap(bitmap: Bitmap) {
        binding.imgMain.setImageBitmap(bitmap)
        if (firstImageLoad) {
            binding.imgOriginal.setImageBitmap(bitmap)
            // The first rescale is deferred through safeLaidOut instead of running right away.
            binding.imgMain.safeLaidOut(300L) {
                rescaleBrushActions()
            }
            binding.restoreDrawingView.apply {
                setOriginalBitmap(bitmap)
            }
            firstImageLoad = false
        } else {
            binding.vIxveLio.apply {
                selectedMaskCache = null
                refreshMasks()
                invalidate()
            }
        }
    }

    fun setImageBitmapHighQuality(bitmap: Bitmap?) {
        binding.imgMainHighQuality.setImageBitmap(bitmap)
        // Passing null hides the high-quality layer.
        binding.imgMainHighQuality.visibility = if (bitmap != null) View.VISIBLE else View.GONE
    }

    fun setMaskClickable(isClickable: Boolean) {
        maskClickable = isClickable
    }

    /**
     * The minimap stays hidden until handleTouch shows the magnifier during a manual drag, and it
     * is hidden again on release.
     */
    fun setMiniMapView(miniMapImageView: MiniMapImageView) {
        val newMiniMapView = miniMapImageView
        miniMapView = newMiniMapView

        if (miniMapImageView.isLaidOut && !miniMapImageView.isLayoutRequested) {
            miniMapImageView.visibility = View.GONE
        } else {
            // This listener is never removed, so every later layout of the minimap hides it too.
            miniMapImageView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                miniMapImageView.visibility = View.GONE
            }
        }
    }

    fun setSelectedAutoAiTab(autoAiTab: AutoAiTab) {
        binding.vIxveLio.setSelectedAutoAiTab(autoAiTab)
    }

    fun setTextMask(textMask: String) {
        binding.vIxveLio.setTextMask(textMask)
    }

    fun setTextMaskVisibility(isVisible: Boolean) {
        binding.vIxveLio.setTextMaskVisibility(isVisible)
    }

    fun setToggleMaskSelect(callback: ((String, Boolean) -> Unit)?) {
        toggleMaskSelect = callback
    }

    fun setWireMask(wireMask: String) {
        binding.vIxveLio.setWireMask(wireMask)
    }

    fun setWireMaskVisibility(isVisible: Boolean) {
        binding.vIxveLio.setWireMaskVisibility(isVisible)
    }

}
