package listener

import app.brush.BrushElement

/** One stroke of the cut-out's brush view: its mode, its dots and lines, and its radius. */
class BrushStroke(
    val mode: BrushMode,
    val segments: MutableList<BrushElement>,
    val size: Float
)
