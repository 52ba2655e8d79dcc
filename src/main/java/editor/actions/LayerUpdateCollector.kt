package editor.actions

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

/**
 * Collects the view model's save loading state with [EditorStateLambda].
 */
internal suspend fun collectLayerUpdates(activity: LayerEditorActivity) {
    // collectLatest cancels the lambda's work for an older state as soon as a newer one arrives.
    activity.viewModel.saveLoadingState.collectLatest(EditorStateLambda(activity))
}
