package app.restoration

import ixvelio.app.remove.customview.BeforeAfterImageSlider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The image tab's state collector: shows the photo before restoration in the tab's slider, and the restored one beside
 * it once the view model has it. It is the block that AppBridge.launchInView starts, so it is a plain Function2 over
 * the coroutine's continuation.
 */
class BrushState(private val fragment: RestorationResultFragment) : (CoroutineScope, Continuation<Unit>) -> Any? {
    private val block: suspend CoroutineScope.() -> Unit = {
        fragment.viewModel.uiState.collect { state ->
            val slider = fragment.view as? BeforeAfterImageSlider ?: return@collect
            val before = state.editBitmapFilePath ?: return@collect
            val after = state.outputFilePath
            if (after != null) slider.setImagePaths(before, after) else slider.setBeforeImage(before)
        }
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        block.startCoroutineUninterceptedOrReturn(scope, completion)
}
