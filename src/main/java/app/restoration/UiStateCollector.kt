/*
 * Passes each uiState value to updateUi with collectLatest, so a new state cancels any unfinished
 * handling of the previous one.
 */
package app.restoration

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.restore.RestorationActivity

class UiStateCollector(private val activity: RestorationActivity) {
    suspend operator fun invoke() {
        activity.viewModel.uiState.collectLatest(activity::updateUi)
    }
}
