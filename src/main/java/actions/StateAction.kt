package actions

import androidx.compose.ui.input.pointer.PointerInputChange
import app.compose.editor.DraggableState

/** A vertical drag step on a sheet (app.compose.editor.FlowCollectCoroutine): kind 6 consumes the change and moves the sheet by it. */
class StateAction(private val state: DraggableState, private val kind: Int) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, delta: Float) {
        change.consume()
        state.drag(delta)
    }
}
