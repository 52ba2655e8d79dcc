package editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope

/** Opens the layer editor on the applied template once the view model's start-up job is done. */
class LayerCoroutine(
    private val activity: MainEditorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.initJob?.join()
        activity.openLayerEditor()
    }
}
