/*
 * Handles each picker state; collectLatest cancels an unfinished handling when a newer state
 * arrives.
 */
package app.minebex.state

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.minebex.MineBexActivity

internal suspend fun MineBexActivity.collectPickupImage() {
    viewModel.pickerDelegate.getDelegateState()
        .collectLatest(pickupStateHandler::handlePickupState)
}
