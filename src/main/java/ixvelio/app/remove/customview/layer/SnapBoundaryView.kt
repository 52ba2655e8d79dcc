/*
 * Draws a white outline inset from the view's edges, with a filled circle on each corner and,
 * unless a styled boolean turns them off, a small filled bar at the middle of each side. Styled
 * attributes set the stroke width, handle radius and spacing once, at construction. The inset
 * rectangle is rebuilt whenever spacing changes and after every layout pass, and onDraw only reads
 * it, so each draw uses the current size.
 */
package ixvelio.app.remove.customview.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import ixvelio.app.remove.screen.removeobj.dpToPx
import kotlin.math.max
import app.startup.ProPresetAttributes

class SnapBoundaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Assigned before construction ends, because init calls setSpacing, which calls
     * updateDrawingRect, so onDraw never meets it uninitialized.
     */
    lateinit var drawingRect: RectF
    private var spacing: Float
    private var strokeWidth = dpToPx(context, 1.5F)
    private var handleRadius = dpToPx(context, 4F)
    private val strokePaint = Paint()
    private val handlePaint = Paint()
    private val edgeHandlePaint = Paint()

    private val edgeHandleLength = dpToPx(context, 16F)
    private val edgeHandleThickness = dpToPx(context, 3F)
    private var showEdgeHandles = true

    init {
        // Gives spacing a fallback before the styled value is read, so by default the inset equals
        // the default handle radius.
        spacing = handleRadius
        context.obtainStyledAttributes(attrs, ProPresetAttributes.snapBoundaryView, 0, 0).apply {
            try {
                showEdgeHandles = getBoolean(4, true)
                strokeWidth = getDimension(0, strokeWidth)
                // Styled values are read by index, and handleRadius is read before spacing so that
                // the clamp in setSpacing uses the styled radius.
                handleRadius = getDimension(2, handleRadius)
                // This runs updateDrawingRect while width and height are still 0, giving a
                // placeholder rect of (spacing, spacing, -spacing, -spacing) until onLayout
                // rebuilds it.
                setSpacing(getDimension(3, spacing))
            } finally {
                recycle()
            }
        }
        strokePaint.apply {
            color = Color.WHITE
            // The label is needed because a bare strokeWidth inside apply would refer to the
            // Paint's own property.
            strokeWidth = this@SnapBoundaryView.strokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        handlePaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        edgeHandlePaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }

    }

    /**
     * Draws the boundary rectangle with its corner and edge handles
     */

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        strokePaint.strokeWidth = strokeWidth
        canvas.drawRect(drawingRect, strokePaint)
        val left = drawingRect.left
        val top = drawingRect.top
        val right = drawingRect.right
        val bottom = drawingRect.bottom

        // Each circle is centred on a corner, so part of it lies outside the rect; the spacing
        // clamp keeps that part inside the view.
        canvas.drawCircle(left, top, handleRadius, handlePaint)
        canvas.drawCircle(right, top, handleRadius, handlePaint)
        canvas.drawCircle(left, bottom, handleRadius, handlePaint)
        canvas.drawCircle(right, bottom, handleRadius, handlePaint)

        if (showEdgeHandles) {
            val midTopX = (left + right) / 2
            val midBottomX = (left + right) / 2
            val midLeftY = (top + bottom) / 2
            val midRightY = (top + bottom) / 2

            // Top and bottom bars are edgeHandleLength wide and edgeHandleThickness tall, and the
            // left and right calls swap the two values to make vertical bars.
            drawEdgeHandle(
                canvas, PointF(midTopX, top), edgeHandleLength, edgeHandleThickness
            )
            drawEdgeHandle(
                canvas, PointF(midBottomX, bottom), edgeHandleLength, edgeHandleThickness
            )
            drawEdgeHandle(
                canvas, PointF(left, midLeftY), edgeHandleThickness, edgeHandleLength
            )
            drawEdgeHandle(
                canvas, PointF(right, midRightY), edgeHandleThickness, edgeHandleLength
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The rect depends on size, so it is rebuilt after every layout pass.
        updateDrawingRect()
    }

    fun getSpacing(): Float = spacing

    /**
     * Sets padding of drawing area from view boundary
     * @param value requested spacing, never less than the handle radius
     */
    fun setSpacing(value: Float) {
        // Example: with a radius of 8 px, setSpacing(5f) stores 8 and setSpacing(20f) stores 20.
        spacing = max(handleRadius, value)
        updateDrawingRect()
    }

    fun updateDrawingRect() {
        // Uses 0 as the origin, not x and y, because this view's own canvas starts at its
        // top-left corner.
        drawingRect = RectF(
            spacing,
            spacing,
            width - spacing,
            height - spacing
        )
    }

    /**
     * Centres a width by height rectangle on center: center (100, 10) with width 16 and height 3
     * fills (92, 8.5) to (108, 11.5).
     */
    fun drawEdgeHandle(canvas: Canvas, center: PointF, width: Float, height: Float) {
        val halfWidth = width / 2
        val halfHeight = height / 2

        val rect = RectF(
            center.x - halfWidth,
            center.y - halfHeight,
            center.x + halfWidth,
            center.y + halfHeight
        )

        canvas.drawRect(rect, edgeHandlePaint)
    }
}
