package editor.menu

/**
 * A layer's live gesture on the preview, applied on top of its transform info: the drag offset,
 * the scale factor and the rotation in degrees (applyGestureTransform, LayerImageView).
 */
data class GestureTransform(
    val translateX: Float,
    val translateY: Float,
    val scale: Float,
    val rotation: Float
)
