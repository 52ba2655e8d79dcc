/*
 * Passes each image URI emitted by the view model to an UndoSnapshot built for the activity.
 */
package galtavik.state

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

internal class OriginalImageCollector(private val activity: GaltaVikActivity) {
    suspend fun collect() {
        activity.viewModel.imageUri.collectLatest(UndoSnapshot(activity))
    }
}
