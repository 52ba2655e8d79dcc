/*
 * Feeds each save state emitted by the activity's view model into a kind-0 state handler.
 */
package galtavik.state

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

internal class ExportImageCollector(private val activity: GaltaVikActivity) {
    suspend fun collect() {
        activity.viewModel.saveState.collectLatest(GaltaVikStateHandler(activity, 0)::invoke)
    }
}
