package app.gesture

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import app.gesture.listener.ScaleGestureDetector
import kotlin.math.hypot

/**
 * Measures a two-finger gesture: the focus between the first two pointers, the vector between them
 * (for the rotation) and the scale of their span against the span at the gesture's start, or at the
 * last step the listener accepted.
 */
class MultiTouchDetector(private val listener: ScaleGestureDetector.OnScaleGestureListener) {
    var isInProgress = false
        private set
    var focusX = 0f
        private set
    var focusY = 0f
        private set
    val currentSpanVector = PointF()
    private var baseSpan = 0f
    private var currentSpan = 0f

    fun getScale(): Float = if (baseSpan > 0f) currentSpan / baseSpan else 1f

    fun onTouchEvent(event: MotionEvent, view: View): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> if (!isInProgress && event.pointerCount >= 2) {
                read(event)
                baseSpan = currentSpan
                isInProgress = listener.onScaleBegin(view, this)
            }
            MotionEvent.ACTION_MOVE -> if (isInProgress && event.pointerCount >= 2) {
                read(event)
                if (listener.onScale(view, this)) baseSpan = currentSpan
            }
            MotionEvent.ACTION_POINTER_UP -> if (isInProgress && event.pointerCount <= 2) end(view)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isInProgress) end(view)
        }
        return true
    }

    private fun end(view: View) {
        listener.onScaleEnd(view, this)
        isInProgress = false
    }

    private fun read(event: MotionEvent) {
        val x0 = event.getX(0)
        val y0 = event.getY(0)
        val x1 = event.getX(1)
        val y1 = event.getY(1)
        focusX = (x0 + x1) / 2f
        focusY = (y0 + y1) / 2f
        currentSpanVector.set(x1 - x0, y1 - y0)
        currentSpan = hypot(x1 - x0, y1 - y0)
    }
}
