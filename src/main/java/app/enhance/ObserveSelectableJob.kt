package app.enhance

import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/**
 * Inverts the flag: true, set while slowUpdate re-enhances, locks face selection and the done
 * button; false, set in its finally block, unlocks both.
 */
private class EnhanceUiCollector5(private val activity: EnhanceImageActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val editable = !value
        activity.faceController.selectable = editable
        activity.binding.bottomBar.setButtonDoneEnabled(editable)
    }
}

internal suspend fun EnhanceImageActivity.observeSelectable() {
    viewModel2.selectableFlow.collect(EnhanceUiCollector5(this))
}
