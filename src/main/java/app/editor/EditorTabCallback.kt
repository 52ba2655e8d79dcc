package app.editor

import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * Tab selection of the editor; kind 13 is the main editor's tab row over [tabs]: the filter
 * controls follow the selected tab.
 */
class EditorTabCallback(
    private val kind: Int,
    private val tabs: List<EditorTab>,
    private val activity: MainEditorActivity,
    private val fromUser: Boolean,
) : calsatro.TabSelectedCallback {
    override fun onTabSelected(position: Int, fromUser: Boolean) {
        if (tabs.getOrNull(position) == null) return
        activity.updateFilterControls(activity.viewModel.editorState.value.filterState?.filterItem != null)
    }
}
