package app.remove.gesture

import android.view.View
import logging.LoggerProvider

object GestureTransformer {

    /**
     * Applies the translation, scale and rotation of [info] to [view].
     * When the pivot changes, the translation is corrected so the view does not jump.
     */
    fun applyTransform(
        view: View,
        info: TransformInfo
    ) {
        val tx = info.dx
        val ty = info.dy
        val rotation = info.rotation
        val scale = info.scale

        val message = "Move: $tx $ty $rotation $scale"
        val logger = LoggerProvider.logger
        logger.tag("LogService")
        logger.log(message)

        // Adjust the pivot if it has changed
        if (view.pivotX != info.pivotX || view.pivotY != info.pivotY) {
            // Maps the view's local origin to parent space before and after the pivot change; the
            // difference is how far the view would visibly jump.
            val oldPivot = floatArrayOf(0f, 0f)
            view.matrix.mapPoints(oldPivot)
            view.pivotX = info.pivotX
            view.pivotY = info.pivotY
            val newPivot = floatArrayOf(0f, 0f)
            view.matrix.mapPoints(newPivot)
            val dx = newPivot[0] - oldPivot[0]
            val dy = newPivot[1] - oldPivot[1]
            // Subtracting that shift keeps the view where it was on screen, so only the pivot
            // moves.
            view.translationX -= dx
            view.translationY -= dy
        }

        // Calculate the transformed translation
        val translatedPoints = floatArrayOf(info.dx, info.dy)
        // Turns the gesture delta into parent space with the current scale and rotation, ignoring
        // translation since it maps a vector, not a point.
        view.matrix.mapVectors(translatedPoints)

        // Update the view properties based on the precise calculations
        view.apply {
            translationX += translatedPoints[0]
            translationY += translatedPoints[1]
            scaleX *= info.scale
            scaleY *= info.scale
            // Keeps rotation within -180..180 after one step, e.g. 170 + 20 = 190 becomes -170;
            // one wrap suffices only while each delta stays under 360.
            var angle = this.rotation + info.rotation
            when {
                angle > 180f -> angle -= 360f
                angle < -180f -> angle += 360f
            }
            this.rotation = angle
        }
    }
}
