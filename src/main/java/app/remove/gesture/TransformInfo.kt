package app.remove.gesture

/**
 * One step of a layer gesture, as TouchTransformListener and TransformGestureHandler make it and
 * GestureTransformer applies it: the move (dx, dy), the scale factor, the rotation in degrees and
 * the pivot the view turns and scales about.
 */
data class TransformInfo(
    val dx: Float,
    val dy: Float,
    val scale: Float,
    val rotation: Float,
    val pivotX: Float,
    val pivotY: Float
)
