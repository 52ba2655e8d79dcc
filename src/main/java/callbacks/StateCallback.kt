package callbacks

import app.compose.editor.DraggableState
import app.compose.editor.settleSlide
import kotlinx.coroutines.launch

/** A drag's end on a sheet (app.compose.editor.FlowCollectCoroutine): kind 8 settles the sheet at its nearer or flung-to end. */
class StateCallback(private val state: DraggableState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.job?.cancel(null)
        state.job = state.scope.launch { settleSlide(state) }
    }
}
