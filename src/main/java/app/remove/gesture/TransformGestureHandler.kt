package app.remove.gesture

import android.graphics.PointF
import android.view.View
import kotlin.math.sign
import pc.UiState
import rt.MultiTouchDetector
import vh.AngleCalculator

class TransformGestureHandler : UiState(26) {
    private var lastFocusX = 0f
    private var lastFocusY = 0f
    private val previousVector = PointF()

    override fun onTransformBegin(view: View, detector: MultiTouchDetector): Boolean {
        lastFocusX = detector.focusX
        lastFocusY = detector.focusY
        previousVector.set(detector.currentVector)

        return true
    }

    override fun onTransform(view: View, detector: MultiTouchDetector): Boolean {
        // Get current scaleX and scaleY
        val scaleXValue = view.scaleX
        val scaleYValue = view.scaleY

        val scaleXSign = sign(scaleXValue)
        val scaleYSign = sign(scaleYValue)

        // Treated as mirrored unless the product of the scale signs is positive
        val isMirrored = !(scaleXSign * scaleYSign > 0)

        val currentVectorRotation = detector.currentVector
        // Swapping the vector order flips the angle's sign, so a mirrored view still turns the
        // same way as the fingers.
        val rotationDelta = if (isMirrored) {
            // Mirrored state, negate rotation
            AngleCalculator.angle(currentVectorRotation, previousVector)
        } else {
            // Compute rotation based on previous and current vectors
            AngleCalculator.angle(previousVector, currentVectorRotation)
        }

        val scaleFactor = detector.scaleFactor()
        // Translation is the focus movement since the last begin; lastFocusX/Y are not refreshed
        // here, so each call measures from that start point.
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
        detector.scaleFactor()
        GestureTransformer.applyTransform(view, transformInfo)
        // Returning false tells the detector not to consume this step.
        return false
    }

}
