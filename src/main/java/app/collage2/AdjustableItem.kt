package app.collage2

/**
 * Pairs a frame with the side of it that lies on a shared, draggable border.
 */
data class AdjustableItem(
    val edge: AdjustableEdge,
    val collageView: CollageFrameView
) {
    /** Moves this frame's side by [delta] px along the dragged border's axis (MineBexCanvasView's border callback). */
    fun adjust(dragged: AdjustableEdge, delta: Float) {
        val params = collageView.layoutParams ?: return
        when (edge) {
            AdjustableEdge.LEFT -> { collageView.x += delta.toInt(); params.width -= delta.toInt() }
            AdjustableEdge.RIGHT -> params.width += delta.toInt()
            AdjustableEdge.TOP -> { collageView.y += delta.toInt(); params.height -= delta.toInt() }
            AdjustableEdge.BOTTOM -> params.height += delta.toInt()
        }
        collageView.layoutParams = params
    }
}
