package kg

import app.compose.editor.DraggableState

/** A drag's delta handed to its owner: kind 6 moves a [DraggableState] by it. */
class DragChangeListener(private val owner: Any, private val kind: Int) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        (owner as DraggableState).drag(delta)
    }
}
