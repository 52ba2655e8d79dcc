/*
 * Handles each PickerAction from the view model's pending actions; collectLatest cancels the
 * previous handler if a newer action arrives first.
 */
package app.painting

import event.PickerAction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

internal suspend fun AssetPickerActivity.selectionLoadCoroutine() {
    viewModel.pendingActions.observe()
        .filterIsInstance<PickerAction>()
        .collectLatest { selectionCollectCoroutine(it) }
}
