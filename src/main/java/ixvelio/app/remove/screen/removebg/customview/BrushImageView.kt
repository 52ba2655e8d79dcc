/*
 * Lets the user paint or erase a mask over an image and shows the result live. addPoint turns each
 * touch position into a line segment or a dot, adds it to the newest stroke on the strokes stack
 * and asks for a redraw. onDraw then rebuilds an offscreen layer from the mask bitmap plus every
 * stroke in order. It composites that layer through a DST_IN paint, so only the masked parts of
 * the image drawn by the superclass stay visible. layerBitmap and layerCanvas must be set from
 * outside for the mask to take effect.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import listener.BrushMode
import listener.BrushStroke
import app.brush.DotPoint
import app.brush.LineSegment
import ixvelio.app.remove.R
import java.util.Stack
import kotlin.math.pow
import kotlin.math.sqrt

class BrushImageView : AppCompatImageView {
    var currentStroke: BrushStroke? = null
    var onBrushChange: ((Stack<BrushStroke>, Stack<BrushStroke>) -> Unit)? = null

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        // A hardware layer gives the view its own offscreen buffer, so the DST_IN composite in
        // onDraw cuts only this view's pixels and not whatever lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }


    private val bitmapPaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * DST_IN keeps the already drawn image only where the layer bitmap is opaque, weighted by its
     * alpha.
     */
    private val maskPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        isAntiAlias = true
    }

    /**
     * CLEAR wipes layer pixels under the stroke, so erase strokes hide those parts of the image;
     * brush strokes paint opaque white, which brings them back.
     */
    private val erasePaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val eraseDotPaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        strokeWidth = 1f
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val brushDotPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        strokeWidth = 1f
        isAntiAlias = true
    }

    private val brushStrokePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    private val circleStrokeWidth = resources
        .getDimensionPixelSize(R.dimen.magnifier_circle_stroke_width)
        .toFloat()
    private val cursorStrokePaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = circleStrokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val cursorFillPaint = Paint().apply {
        color = Color.parseColor("#66FFFFFF")
        strokeWidth = circleStrokeWidth
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * brushSize acts as a radius in view pixels: lines are drawn twice this wide and dots use it
     * as their radius, so both leave marks of the same size.
     */
    var brushSize = 35f

    var zoomScale = 1f
    var imageBounds = RectF()
    var clipBounds = RectF()

    var layerBitmap: Bitmap? = null
    var layerCanvas: Canvas? = null

    var brushMode = BrushMode.ERASE
    /**
     * lastTouch holds view coordinates, and (0,0) means no touch yet, which stops line joining in
     * addPoint and hides the cursor in onDraw.
     */
    val lastTouch = PointF(0f, 0f)
    /**
     * Strokes replay oldest first, so a later erase overrides an earlier brush at the same spot,
     * and the reverse.
     */
    var strokes = Stack<BrushStroke>()
    var undoneStrokes = Stack<BrushStroke>()

    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    val drawRect = RectF()

    // Starts a stroke when none is active; the redo history is dropped once drawing resumes
    private fun ensureCurrentStroke() {
        if (currentStroke == null) {
            // The new stroke captures brushMode and brushSize at this moment, so changing them
            // later does not alter a stroke already started.
            currentStroke = BrushStroke(brushMode, ArrayList(), brushSize).also {
                strokes.add(it)
            }
        }
        // Any new drawing clears the redo stack, so redo never restores strokes over newer ones.
        if (undoneStrokes.isNotEmpty()) {
            undoneStrokes.clear()
        }
    }

    fun addPoint(newX: Float, newY: Float) {
        // Far enough from the previous point: join them with a line, otherwise stamp a dot
        if (sqrt((newX - lastTouch.x).pow(2) + (newY - lastTouch.y).pow(2)) > 10f && lastTouch.x > 0f && lastTouch.y > 0f) {
            ensureCurrentStroke()

            eraseDotPaint.strokeWidth = brushSize * 2
            erasePaint.strokeWidth = brushSize * 2

            // Points are stored relative to imageBounds' top-left corner, matching where onDraw
            // places the layer bitmap; a touch at (150,200) with bounds starting at (50,100) is
            // kept as (100,100). From (100,100), a move to (106,108) is exactly 10 away and adds a
            // dot, while (110,110) is about 14.1 away and adds a line.
            strokes.lastOrNull()?.apply {
                segments.add(
                    LineSegment(
                        lastTouch.x - imageBounds.left,
                        lastTouch.y - imageBounds.top,
                        newX - imageBounds.left,
                        newY - imageBounds.top
                    )
                )
            }
        } else {
            ensureCurrentStroke()
            currentStroke?.segments?.add(
                DotPoint(
                    newX - imageBounds.left,
                    newY - imageBounds.top,
                    brushSize
                )
            )
            strokes.lastOrNull()?.segments?.add(
                DotPoint(
                    newX - imageBounds.left,
                    newY - imageBounds.top,
                    brushSize
                )
            )
        }
        lastTouch.set(newX, newY)
        // The listener receives the live stacks, not copies.
        onBrushChange?.invoke(strokes, undoneStrokes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The layer is cleared and rebuilt every frame, so a stroke taken off the stack disappears
        // on the next draw.
        layerCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        maskBitmap?.let { bitmap ->
            layerCanvas?.drawBitmap(
                bitmap,
                null,
                drawRect,
                bitmapPaint
            )
        }

        strokes.forEach { stroke ->
            stroke.segments.forEach {
                // Each segment uses the size saved in its stroke, not the current brushSize.
                val brushSize = stroke.size

                when (it) {
                    is LineSegment -> {
                        val strokePaint =
                            if (stroke.mode == BrushMode.ERASE) erasePaint else brushStrokePaint
                        // Width is set again for each segment because these shared paints serve
                        // strokes of different sizes.
                        strokePaint.strokeWidth = brushSize * 2
                        layerCanvas?.drawLine(it.startX, it.startY, it.endX, it.endY, strokePaint)
                    }

                    is DotPoint -> {
                        val strokePaint =
                            if (stroke.mode == BrushMode.ERASE) eraseDotPaint else brushDotPaint
                        strokePaint.strokeWidth = brushSize * 2
                        layerCanvas?.drawCircle(
                            it.startX,
                            it.startY,
                            it.radius,
                            strokePaint
                        )
                    }
                }
            }
        }

        // With no mask and no strokes the layer is skipped, leaving the image unmasked.
        if (maskBitmap != null || strokes.isNotEmpty()) {
            layerBitmap?.let { bitmap ->
                canvas.drawBitmap(
                    bitmap,
                    imageBounds.left,
                    imageBounds.top,
                    maskPaint
                )
            }
        }


        // Brush cursor at the last touch point
        if (lastTouch.x != 0f && lastTouch.y != 0f) {
            canvas.drawCircle(
                lastTouch.x,
                lastTouch.y,
                brushSize,
                cursorFillPaint
            )

            val circleRadius = brushSize


            // Dividing by zoomScale keeps the outline's on-screen width steady when the view is
            // scaled; for example, a 4 px width at zoom 2 becomes 2 px.
            cursorStrokePaint.strokeWidth = circleStrokeWidth / zoomScale
            canvas.drawCircle(
                lastTouch.x,
                lastTouch.y,
                circleRadius,
                cursorStrokePaint
            )
        }
    }

}
