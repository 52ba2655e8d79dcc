/*
 * Draws the selection frame for a layer: a stroked rectangle inset from the view edges, a filled
 * circle on each corner and, when resizable is set, rounded handles centered on the left and right
 * edges. Border width, corner radius and spacing come from styled attributes, with density-based
 * defaults. borderColor drives both paints. drawingRect is rebuilt on every layout, and the handle
 * rectangles are derived from it on each draw. Touch handling only records which handle was
 * pressed so that it can be tinted. The touch event itself is then passed on to View.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.delayed.DensityUtils
import ixvelio.app.remove.R
import app.startup.ProPresetAttributes
import kotlin.math.max
import kotlin.math.min

internal class LayerBoundaryView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Defaults to 1.5dp and is overridden by attribute index 0.
     */
    private var borderWidth: Float
    /**
     * The initial value does not go through this setter, so init calls setColor itself to create
     * the paints.
     */
    var borderColor = ContextCompat.getColor(context, R.color.blue)
        set(value) {
            field = value
            setColor(value)
            invalidate()
        }
    /**
     * Inset of drawingRect from each view edge, clamped to at least cornerRadius, so each corner
     * circle, centered on the inset corner, stays inside the view.
     */
    private var spacing: Float
    private var cornerRadius: Float
    private lateinit var drawingRect: RectF
    private lateinit var borderPaint: Paint
    private lateinit var cornerPaint: Paint

    var resizable = false

    /**
     * Set by the hit test on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private var leftPressed = false
    private var rightPressed = false

    init {
        borderWidth = DensityUtils.dpToPx(1.5f).toFloat()
        cornerRadius = DensityUtils.dpToPx(4.0f).toFloat()
        spacing = cornerRadius
        val ta = context.obtainStyledAttributes(attrs, ProPresetAttributes.snapBoundaryView, 0, 0)
        try {
            borderWidth = ta.getDimension(
                0,
                borderWidth,
            )
            val defaultRadius = ta.getDimension(
                2,
                cornerRadius,
            )
            // This first call builds drawingRect, a lateinit field, using the default radius. The
            // styled radius then takes over, and attribute index 3 (falling back to the current
            // spacing) is clamped against it. For example, with a default of 12 px, a styled
            // radius of 20 px and no spacing attribute, spacing ends up at max(20, 12) = 20.
            setSpacing(cornerRadius)
            cornerRadius = defaultRadius
            setSpacing(
                ta.getDimension(
                    3,
                    spacing,
                ),
            )
        } finally {
            ta.recycle()
        }
        // Creates the lateinit paints before the first onDraw.
        setColor(borderColor)
    }

    // Spacing never gets smaller than the corner radius
    private fun setSpacing(value: Float) {
        spacing = max(cornerRadius, value)
        updateDrawingRect()
    }

    /**
     * Built from the view's size in its own coordinates, so it must be rebuilt whenever layout
     * changes; onLayout does this.
     */
    fun updateDrawingRect() {
        drawingRect = RectF(
            spacing,
            spacing,
            width - spacing,
            height - spacing,
        )
    }

    private fun setColor(color: Int) {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            strokeWidth = borderWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        cornerPaint = createFillPaint(color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke width is set again before each draw to keep the border width current.
        borderPaint.strokeWidth = borderWidth
        canvas.drawRect(drawingRect, borderPaint)
        val rectF = drawingRect
        var cx = rectF.left
        var cy = rectF.top
        // One circle is drawn on each corner of drawingRect.
        canvas.drawCircle(cx, cy, cornerRadius, cornerPaint)
        cx = rectF.right
        cy = rectF.top
        canvas.drawCircle(cx, cy, cornerRadius, cornerPaint)
        cx = rectF.left
        cy = rectF.bottom
        canvas.drawCircle(cx, cy, cornerRadius, cornerPaint)
        cx = rectF.right
        cy = rectF.bottom
        canvas.drawCircle(cx, cy, cornerRadius, cornerPaint)
        if (resizable) {
            // A pressed resize handle takes the border color, otherwise it is white
            val r = DensityUtils.dpToPx(8f).toFloat()
            val leftColor = if (leftPressed) borderColor else Color.WHITE
            val rightColor = if (rightPressed) borderColor else Color.WHITE
            // A new fill paint is created on each draw so the handle reflects the current pressed
            // state.
            canvas.drawRoundRect(leftResizeRect, r, r, createFillPaint(leftColor))
            canvas.drawRoundRect(rightResizeRect, r, r, createFillPaint(rightColor))
        }
    }

    private val leftResizeRect: RectF
        get() {
            val h = halfResizeViewHeight
            // The handle is 2 * cornerRadius wide, centered on the left border line, and
            // vertically centered on drawingRect.
            val left = drawingRect.left - cornerRadius
            val top = (drawingRect.top + drawingRect.bottom) / 2f - h
            val right = drawingRect.left + cornerRadius
            val bottom = (drawingRect.top + drawingRect.bottom) / 2f + h
            return RectF(left, top, right, bottom)
        }

    private val rightResizeRect: RectF
        get() {
            val h = halfResizeViewHeight
            val left = drawingRect.right - cornerRadius
            val top = (drawingRect.top + drawingRect.bottom) / 2f - h
            val right = drawingRect.right + cornerRadius
            val bottom = (drawingRect.top + drawingRect.bottom) / 2f + h
            return RectF(left, top, right, bottom)
        }

    private val halfResizeViewHeight: Int
        get() {
            val d = DensityUtils.dpToPx(16f)
            // The half height is capped at 16dp and at half the space between the corner circles.
            // For example, with height 100 and radius 12 it is min(38, 16dp in px).
            return min((height - cornerRadius.toInt() * 2) / 2, d)
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // drawingRect depends on width and height, which are only known after layout.
        updateDrawingRect()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (resizable) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each handle is tested separately, with the tolerance added by
                    // isPointNearRect.
                    leftPressed = isPointNearRect(leftResizeRect, event.x, event.y)
                    rightPressed = isPointNearRect(rightResizeRect, event.x, event.y)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    leftPressed = false
                    rightPressed = false
                }
            }
            // Redraws on every event while resizable, so a handle's tint follows press and
            // release.
            invalidate()
        }
        // Whether the event is consumed is left to View's default handling.
        return super.onTouchEvent(event)
    }

    private companion object {
        // Hit test with a small tolerance around the rectangle
        private fun isPointNearRect(rect: RectF, x: Float, y: Float): Boolean {
            // The tolerance is 10 raw pixels on every side and is not scaled by density.
            val extension = 10f
            return (x <= rect.right + extension) &&
                    (x >= rect.left - extension) &&
                    (y <= rect.bottom + extension) &&
                    (y >= rect.top - extension)
        }

        private fun createFillPaint(color: Int): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            return paint
        }
    }
}
