package app.compose.editor

/** Where a draggable sheet is: at its minimum, at its maximum, or between ([DraggingState]). */
abstract class DragProgress

/** At the minimum height. */
object StartProgress : DragProgress() {
    override fun toString() = "Start"
}

/** At the maximum height, the sheet expanded. */
object EndProgress : DragProgress() {
    override fun toString() = "End"
}
