/*
 * Feeds each mask state from the activity's view model into a kind-1 state handler.
 */
package galtavik.state

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

internal class MaskUiCollector(private val activity: GaltaVikActivity) {
    suspend fun collect() {
        activity.viewModel.maskState.collectLatest(GaltaVikStateHandler(activity, 1)::invoke)
    }
}
