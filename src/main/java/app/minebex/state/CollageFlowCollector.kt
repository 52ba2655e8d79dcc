/*
 * Sends values from one of three view-model flows into the activity, with the branch fixed by kind
 * at construction. Kind 0 passes a template UI state to the layout menu, kind 1 passes a URI list
 * to the collage view, and any other kind turns save states into loading and save dialogs.
 * Equality and hashing both go through getFunctionDelegate, so collectors match when they map to
 * the same activity method reference.
 */
package app.minebex.state

import app.editor.touch.EditorPreviewAction
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.minebex.MineBexActivity

// kind 0: template list, 1: collage canvas, otherwise: save state
internal class CollageFlowCollector(
    private val activity: MineBexActivity,
    private val kind: Int,
) : FlowCollector<Any?>, FunctionAdapter {
    /**
     * Each branch casts the value to the type its kind expects, so a value of another type throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as CollageErrorBase
                activity.binding.bottomMenu.layoutMenu.setTemplateUiState(state)
            }
            1 -> {
                val uris = value as List<*>
                activity.binding.collageView.setCollageData(uris)
            }
            else -> {
                val state = value as SaveImageHolder
                when (state) {
                    is SaveFailure -> {
                        activity.dismissLoadingDialog()
                        // Resetting to SaveIdle, which this collector ignores, ends the save cycle
                        // after a failure and leaves no dialog open.
                        activity.viewModel.setPendingState(SaveIdle)
                    }
                    SavingState -> activity.showLoadingDialog("")
                    SaveIdle -> Unit
                    is SaveSuccessState -> {
                        activity.dismissLoadingDialog()
                        activity.showSaveImageDialog(
                            state.saveImageResult,
                            EditorPreviewAction(1, activity, state)
                        )
                        // Runs after the save dialog is shown, so the success state is handled
                        // once and then returned to idle.
                        activity.viewModel.setPendingState(SaveIdle)
                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Maps kind the same way emit does, so equals and hashCode follow the branch that is used.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> activity::updateTemplateList
        1 -> activity::updateCollageCanvasView
        else -> activity::handleSaveImage
    }
}
