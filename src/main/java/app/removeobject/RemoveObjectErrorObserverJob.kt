/*
 * Passes each UI state to updateErrorDialog; collectLatest cancels a handler still running when a
 * newer state arrives.
 */
package app.removeobject

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity

internal suspend fun RemoveObjectActivity.observeErrorState() {
    viewModel.uiStateFlow.collectLatest { state ->
        updateErrorDialog(state)
    }
}
