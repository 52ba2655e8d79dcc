package handlers

import androidx.compose.ui.geometry.Offset
import app.compose.editor.DraggableState

/** A drag's start on a sheet (app.compose.editor.FlowCollectCoroutine): kind 9 stops the sheet's settle animation and forgets the last gesture's samples. */
class StateHandler(private val state: DraggableState, private val kind: Int) : (Offset) -> Unit {
    override fun invoke(start: Offset) {
        state.job?.cancel(null)
        state.velocityHistory.clear()
    }
}
