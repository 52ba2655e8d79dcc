package app.collage2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import app.delayed.DensityUtils

/** The stroke a collage cell shows while a shared border resizes it (CollageFrameView.resizingBorderView), with the cell's corner radius. */
class EnhanceVideoRepository(context: Context) : View(context) {
    private var radius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = DensityUtils.dpToPx(2f).toFloat()
    }

    fun setCornerRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2f
        canvas.drawRoundRect(inset, inset, width - inset, height - inset, radius, radius, paint)
    }
}
