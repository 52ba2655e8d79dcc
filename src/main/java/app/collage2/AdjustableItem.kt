package app.collage2

/**
 * Pairs a frame with the side of it that lies on a shared, draggable border.
 */
data class AdjustableItem(
    val edge: AdjustableEdge,
    val collageView: CollageFrameView
)
