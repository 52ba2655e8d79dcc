package app.painting

import event.PendingPickerAction
import event.PickerAction
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

/**
 * Suspends here, so a pending action is not handled before readiness is reported.
 */
internal suspend fun AssetPickerActivity.selectionCollectCoroutine(action: PickerAction) {
    // A pending action waits until the view model is ready before it is handled.
    if (action is PendingPickerAction) {
        // Returns at the first true value, or at once if the flow already holds true.
        viewModel.isReady.filter { it }.first()
    }
    actionHandler.handle(action)
}
