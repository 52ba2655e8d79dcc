/*
 * Shows a top message for each filterState value; a newer value cancels one still being shown.
 */
package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

fun MainEditorActivity.TopMessageUpdater() {
    launchWhenWiring {
        val st = viewModel.filterState
        st.collectLatest { showTopMessage(it) }
    }
}
