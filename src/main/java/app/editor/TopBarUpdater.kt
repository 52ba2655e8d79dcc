/*
 * Collects the view model's top-app-bar state and passes each newest value to the activity to
 * update the bar.
 */
package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

class TopBarUpdater(private val activity: MainEditorActivity) {
    suspend operator fun invoke() {
        val state = activity.viewModel.getTopAppBarState()
        state.collectLatest { topStateData ->
            activity.updateTopAppBar(topStateData)
        }
    }
}
