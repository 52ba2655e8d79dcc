/*
 * Keeps two flip flags and redraws the view whenever a setter changes one. onDraw applies both
 * flags as a scale about the view's centre before the usual image drawing.
 */
package app.collage2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.widget.AppCompatImageView

/** A collage cell's photo view (CollageFrameView.imageView): its bitmap, drawn mirrored or flipped as the cell's transform says. */
class BlurBgState(context: Context) : AppCompatImageView(context) {
    private var flippedHorizontal = false
    private var flippedVertical = false

    init {
        scaleType = ScaleType.FIT_XY
    }

    fun setBitmap(bitmap: Bitmap?) = setImageBitmap(bitmap)

    fun setFlippedHorizontal(flipped: Boolean) {
        flippedHorizontal = flipped
        invalidate()
    }

    fun setFlippedVertical(flipped: Boolean) {
        flippedVertical = flipped
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        // A scale of -1 about the centre mirrors the bitmap in place; with both flags set, the
        // image appears turned 180 degrees.
        canvas.scale(if (flippedHorizontal) -1f else 1f, if (flippedVertical) -1f else 1f, width / 2f, height / 2f)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
