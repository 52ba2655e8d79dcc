/*
 * Reacts to layer results as a suspend callable: a loading result shows the dialog, while success
 * or error updates the image layer, success with its new URI and the AUTO_LIGHT action, then
 * dismisses the dialog and resets the view model's saveLoadingState to LayerIdle. Idle results do
 * nothing, and any other result type throws.
 */
package editor.actions

import app.remove.ui2.BaseActivity
import history.LayerAction
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class EditorStateLambda(
    private val activity: LayerEditorActivity
) : suspend (LayerResult) -> Unit {

    override suspend fun invoke(state: LayerResult) {
        when (state) {
            is LayerError -> {
                activity.updateImageLayer(state.layerId, false)
                activity.dismissLoadingDialog()

                val mutableStateFlow = activity.viewModel.saveLoadingState
                while (true) {
                    val value = mutableStateFlow.value
                    // The compare-and-set retry stores LayerIdle even if the value changed
                    // meanwhile, so a later read sees LayerIdle, which the branch below ignores.
                    if (mutableStateFlow.compareAndSet(value, LayerIdle)) {
                        break
                    }
                }
            }

            ImageEditor -> {
                activity.showLoadingDialog()
            }

            is LayerSuccess -> {
                activity.updateImageLayer(
                    state.layerId,
                    true,
                    state.uri,
                    LayerAction.AUTO_LIGHT
                )
                activity.dismissLoadingDialog()

                val mutableStateFlow = activity.viewModel.saveLoadingState
                while (true) {
                    val value = mutableStateFlow.value
                    if (mutableStateFlow.compareAndSet(value, LayerIdle)) {
                        break
                    }
                }
            }

            LayerIdle -> Unit

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
