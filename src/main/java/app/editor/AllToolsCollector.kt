package app.editor

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.editor.MainEditorActivity

class AllToolsCollector(
    private val activity: MainEditorActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects allTools for as long as the scope lives; each emission goes to the editor menu with
     * kind 0.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.allTools.collect(
            EditorToolsCollector(
                activity.binding.editorMenu,
                0
            )
        )
    }
}
