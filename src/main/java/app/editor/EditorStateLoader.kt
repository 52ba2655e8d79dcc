/*
 * Forwards values derived from sourceState to onSourceState, cancelling any handling still running
 * when a newer value arrives.
 */
package app.editor

import app.editor.EditorViewModel
import app.editor.StateFlowTransform
import kotlinx.coroutines.flow.collectLatest

suspend fun EditorStateLoader(viewModel: EditorViewModel) {
    StateFlowTransform(viewModel.sourceState, 0).collectLatest { viewModel.onSourceState(it) }
}
