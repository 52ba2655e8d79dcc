/*
 * Feeds each tempState value to the background menu. collectLatest cancels an unfinished update
 * when a newer value arrives.
 */
package app.minebex.state

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.minebex.MineBexActivity

suspend fun collectBackgroundContinuation(activity: MineBexActivity) {
    activity.viewModel.tempState.asStateFlow().collectLatest(activity.binding.bottomMenu.backgroundMenu::setBgImages)
}
