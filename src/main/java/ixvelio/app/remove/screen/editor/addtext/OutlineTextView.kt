package ixvelio.app.remove.screen.editor.addtext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that draws an outline of [strokeSize] in [strokeColor] at [strokeOpacity] (0 to 100)
 * under its text; no outline while strokeColor is null.
 */
class OutlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    var strokeColor: Int? = null
    var strokeOpacity: Float = 100f
    var strokeSize: Float = 0f

    override fun onDraw(canvas: Canvas) {
        val color = strokeColor
        if (color == null || strokeSize <= 0f) {
            super.onDraw(canvas)
            return
        }
        val textColor = currentTextColor
        val paint = paint
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeSize
        setTextColor(((strokeOpacity * 2.55f).toInt() shl 24) or (color and 0xFFFFFF))
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        setTextColor(textColor)
        super.onDraw(canvas)
    }
}
