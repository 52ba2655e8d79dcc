package ixvelio.app.remove.screen.removeobj.brushview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.brush.BrushAction
import app.brush.BrushType
import app.brush.DotPoint
import app.brush.LineSegment

/**
 * Paints brush actions onto a canvas whose origin is the top-left of the image bounds: lassos
 * fill their path, brushes draw their dots and lines; the minus types clear what is under them.
 */
internal fun paintBrushActions(canvas: Canvas, actions: List<BrushAction>, color: Int) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = color
    paint.strokeCap = Paint.Cap.ROUND
    for (action in actions) {
        val clears = action.brushType == BrushType.BRUSH_MINUS || action.brushType == BrushType.LASSO_MINUS
        paint.xfermode = if (clears) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
        when (action.brushType) {
            BrushType.LASSO_PLUS, BrushType.LASSO_MINUS -> {
                paint.style = Paint.Style.FILL
                canvas.drawPath(action.path, paint)
            }
            else -> for (shape in action.brushShapes) {
                when (shape) {
                    is DotPoint -> {
                        paint.style = Paint.Style.FILL
                        canvas.drawCircle(shape.startX, shape.startY, shape.radius / 2f, paint)
                    }
                    is LineSegment -> {
                        paint.style = Paint.Style.STROKE
                        paint.strokeWidth = action.brushSize
                        canvas.drawLine(shape.startX, shape.startY, shape.endX, shape.endY, paint)
                    }
                }
            }
        }
    }
}
