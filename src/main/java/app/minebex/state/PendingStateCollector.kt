/*
 * Forwards every save state from the view model to CollageFlowCollector on the activity.
 */
package app.minebex.state

import ixvelio.app.remove.screen.minebex.MineBexActivity

internal suspend fun MineBexActivity.collectPendingState() {
    viewModel.pendingState.collect(CollageFlowCollector(this, 2))
}
