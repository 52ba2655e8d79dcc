package app.collage2

/** The canvas's frame listener (MineBexCanvasView.frameListener); MineBexCallbacks is the one the screen gives. */
interface CollageCallbacks {
    /** A tapped cell (MineBexCanvasView's cell click). */
    fun setSelectedItem(itemId: String?)

    /** Two cells whose photos trade places (MineBexCanvasView's drop), as (hovered, dragged) ids. */
    fun swap(ids: Pair<String?, String?>)
}
