/*
 * Follows the view model's save state and lets the activity decide, for each newest value, whether
 * to show the save-done popup.
 */
package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

class SaveDonePopupCollector(private val activity: MainEditorActivity) {
    suspend operator fun invoke() {
        val state = activity.viewModel.saveState
        state.collectLatest { saveStateData ->
            activity.showSaveDonePopupIfNeeded(saveStateData)
        }
    }
}
