/*
 * Converts a multi-touch scale and rotate gesture into per-step GestureDelta values and sends them
 * to the owning MultiTouchListener's onTouchMove. onScaleBegin records the starting span vector as
 * pivot and the starting focus, and resets the running scale and angle. Each onScale then reports
 * the change since the previous call and stores the new totals.
 */
package app.editor.touch

import android.graphics.PointF
import android.view.View
import app.geometry.AngleCalculator
import app.gesture.MultiTouchDetector
import app.gesture.listener.ScaleGestureDetector

class ScaleGestureListener(
    private val multiTouchListener: MultiTouchListener,
) : ScaleGestureDetector.SimpleOnScaleGestureListener(){

    private val pivot = PointF()
    private var lastScale = 1F
    private var lastAngle = 0f
    private var focusX: Float = 0f
    private var focusY: Float = 0f

    override fun onScale(v: View, detector: MultiTouchDetector): Boolean {

        val targetedView = multiTouchListener.targetView ?: return false
        // Angle of the current span against the span at gesture start, which makes it the total
        // rotation since onScaleBegin; subtracting lastAngle gives this step's share.
        val currentAngle = AngleCalculator.angleBetween(pivot, detector.currentSpanVector)

        GestureDelta().apply {
            // Converts the total scale into a factor for this step: when the total goes from 1.2
            // to 1.5 the delta is 1.25.
            deltaScale = detector.getScale() / lastScale
            deltaAngle = currentAngle - lastAngle
            // Focus movement since the previous step, so a two-finger gesture also moves the
            // layer.
            deltaX = detector.focusX - focusX
            deltaY = detector.focusY - focusY
        }.also{
            lastScale = detector.getScale()
            lastAngle = currentAngle
            focusX = detector.focusX
            focusY = detector.focusY
            multiTouchListener.onTouchMove.invoke(targetedView, it)
        }
        return false
    }

    override fun onScaleBegin(v: View, detector: MultiTouchDetector): Boolean {
        focusX = detector.focusX
        focusY = detector.focusY
        pivot.set(detector.currentSpanVector)
        lastScale = 1F
        lastAngle = 0f
        return true
    }

}
