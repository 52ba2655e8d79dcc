package app.collage2

/** Told of a border drag on the selected cell (AdjustableBorderView.setCallback): the dragged edge, the step and the cells on that border. */
fun interface BorderAdjustCallback {
    fun onAdjust(edge: AdjustableEdge, delta: Float, items: Set<AdjustableItem>)
}
