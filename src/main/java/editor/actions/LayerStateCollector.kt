package editor.actions

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

/**
 * Collects the view model's save state with [LayerStateLambda].
 */
internal suspend fun collectLayerState(activity: LayerEditorActivity) {
    val stateFlow = activity.viewModel.saveLoadingState
    // collectLatest drops an unfinished handler run when saveState emits again, so only the newest
    // state completes.
    stateFlow.collectLatest(EditorStateLambda(activity))
}
