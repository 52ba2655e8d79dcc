/*
 * Redraws the assistant UI for each tool group, abandoning any redraw that a newer group replaces.
 */
package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

fun MainEditorActivity.AssistantUiUpdater() {
    launchWhenWiring {
        viewModel.toolGroupFlow.collectLatest { updateAssistantUi(it) }
    }
}
