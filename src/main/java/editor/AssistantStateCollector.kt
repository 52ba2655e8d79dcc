/*
 * Collects the view model's tool-group state and switches the service to "assistant" whenever a
 * group is set; the collection lasts until the launching scope is cancelled.
 */
package editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Keeps the assistant's selected tool group on the selected service. */
class AssistantStateCollector(
    private val activity: MainEditorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.toolGroupFlow.collectLatest { state ->
            if (state.selectedToolGroup != null) activity.viewModel.setService("assistant")
        }
    }
}
