/*
 * Feeds each restyle UI state to a kind-0 collector that redraws the activity.
 */
package app.restyle

import ixvelio.app.remove.screen.restyle.RestyleActivity

class RestyleStateCollector(private val activity: RestyleActivity) {
    suspend fun run() {
        activity.viewModel().uiState.collect(
            RestyleEventCollector(activity, 0)
        )
    }
}
