/*
 * Turns a two-finger gesture from MultiTouchDetector into a TransformInfo for
 * GestureTransformer.applyTransform. onScaleBegin stores the focus point and span vector as a
 * baseline. Each onScale then measures translation and rotation against that baseline and takes
 * the scale from the detector.
 */
package app.remove.gesture

import android.graphics.PointF
import android.view.View
import kotlin.math.sign
import app.gesture.MultiTouchDetector
import app.gesture.listener.ScaleGestureDetector.SimpleOnScaleGestureListener
import app.geometry.AngleCalculator

class TransformGestureHandler : SimpleOnScaleGestureListener() {
    private var lastFocusX = 0f
    private var lastFocusY = 0f
    private val previousVector = PointF()

    override fun onScaleBegin(view: View, detector: MultiTouchDetector): Boolean {
        lastFocusX = detector.focusX
        lastFocusY = detector.focusY
        previousVector.set(detector.currentSpanVector)

        return true
    }

    override fun onScale(view: View, detector: MultiTouchDetector): Boolean {
        // Get current scaleX and scaleY
        val scaleXValue = view.scaleX
        val scaleYValue = view.scaleY

        val scaleXSign = sign(scaleXValue)
        // sign gives 0 for a zero scale, so a collapsed axis also counts as mirrored below.
        val scaleYSign = sign(scaleYValue)

        // Treated as mirrored unless the product of the scale signs is positive
        val isMirrored = !(scaleXSign * scaleYSign > 0)

        val currentVectorRotation = detector.currentSpanVector
        val rotationDelta = if (isMirrored) {
            // Mirrored state, negate rotation
            AngleCalculator.angleBetween(currentVectorRotation, previousVector)
        } else {
            // Compute rotation based on previous and current vectors
            AngleCalculator.angleBetween(previousVector, currentVectorRotation)
        }

        val scaleFactor = detector.getScale()
        // This is the offset of the focus from the point stored in onScaleBegin.
        val translationX = detector.focusX - lastFocusX
        val translationY = detector.focusY - lastFocusY
        val pivotX = view.pivotX
        val pivotY = view.pivotY
        val transformInfo = TransformInfo(
            translationX,
            translationY,
            scaleFactor,
            rotationDelta,
            pivotX,
            pivotY
        )
        detector.getScale()
        GestureTransformer.applyTransform(view, transformInfo)
        return false
    }

}
