package app.editor

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.editor.MainEditorActivity

class PortraitToolsCollector(
    private val activity: MainEditorActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same as AllToolsCollector but on adjustmentTools with kind 1, so both can share one
     * EditorToolsCollector type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.adjustmentTools.collect(
            EditorToolsCollector(
                activity.binding.editorMenu,
                1
            )
        )
    }
}
