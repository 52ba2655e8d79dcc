/*
 * Passes each undo/redo UI state to updateUndoRedo. collectLatest cancels an unfinished update
 * when a newer state arrives.
 */
package app.minebex.state

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.minebex.MineBexActivity

internal suspend fun collectUndoRedoContinuation(activity: MineBexActivity) {
    activity.viewModel.undoRedoUiStateFlow.asStateFlow().collectLatest(activity::updateUndoRedo)
}
