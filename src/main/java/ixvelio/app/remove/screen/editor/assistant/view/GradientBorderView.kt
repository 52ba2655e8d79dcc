/*
 * Draws only an outline, never a fill: a rounded rectangle stroked with a diagonal gradient
 * shader. The shader is rebuilt in onSizeChanged, because its end points are the view's size, and
 * onDraw then uses the current corner radius.
 */
package ixvelio.app.remove.screen.editor.assistant.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.delayed.DensityUtils

/** The selected suggestion's border: a rounded outline in the assistant's teal-blue-purple gradient. */
class GradientBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Width of the line in pixels. It also sets the inset in onDraw, so the outline stays inside
     * the view.
     */
    private val stroke = DensityUtils.dpToPx(1.5f).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
    }
    /**
     * One rectangle reused on every draw, so onDraw allocates nothing.
     */
    private val bounds = RectF()
    private var cornerRadius = 0f

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs from the top-left corner to the bottom-right corner. With null
        // positions the three colours are spread evenly, so on a 200×100 view the middle colour
        // falls at (100, 50). CLAMP holds the end colours beyond the ends.
        paint.shader = LinearGradient(
            0f, 0f, w.toFloat(), h.toFloat(),
            intArrayOf(Color.parseColor("#13A2D1"), Color.parseColor("#377AFB"), Color.parseColor("#AF0FC9")),
            null, Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is drawn inside the view's edges.
        bounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
    }
}
