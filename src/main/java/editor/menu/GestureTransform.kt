package editor.menu

/** The gesture moves, scale and rotation (degrees) accumulated on a layer image since it was set. */
data class GestureTransform(
    val translateX: Float,
    val translateY: Float,
    val scale: Float,
    val rotation: Float,
)
