/*
 * Passes each collage state to updateUi. collectLatest cancels an unfinished update when a newer
 * state arrives.
 */
package app.minebex.state

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.minebex.MineBexActivity

private suspend fun collectCollageUiContinuation(activity: MineBexActivity) {
    activity.viewModel.collageState.asStateFlow().collectLatest(activity::updateUi)
}
