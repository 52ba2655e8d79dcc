/*
 * Passes each template UI state to the layout menu through the kind 0 collector.
 */
package app.minebex.state

import ixvelio.app.remove.screen.minebex.MineBexActivity

internal suspend fun collectUiStateContinuation(activity: MineBexActivity) {
    activity.viewModel.templateState.collect(CollageFlowCollector(activity, 0))
}
