package editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Shows the intensity slider while a LUT filter is applied, and hides it when none is. */
class LutStateCollector(
    private val activity: MainEditorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.editorState.map { it.filterState?.filterItem != null }.distinctUntilChanged()
            .collectLatest { activity.updateFilterControls(it) }
    }
}
