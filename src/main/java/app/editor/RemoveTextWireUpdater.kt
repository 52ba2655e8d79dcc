/*
 * Updates the remove-text wire views from each removeTextState value; a newer state cancels an
 * update still running.
 */
package app.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

fun MainEditorActivity.RemoveTextWireUpdater() {
    launchWhenWiring {
        val st = viewModel.removeTextState
        st.collectLatest { updateRemoveTextWireViews(it) }
    }
}
