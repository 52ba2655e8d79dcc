/*
 * Passes each command from commandFlow to handleCommand; a newer command cancels one still being
 * handled.
 */
package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

fun MainEditorActivity.SelectionStateCollector() {
    launchWhenWiring {
        viewModel.commandFlow.collectLatest { handleCommand(it) }
    }
}
