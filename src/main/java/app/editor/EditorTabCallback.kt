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
        val tab = tabs.getOrNull(position) ?: return
        // The menu shows the panel of the selected tab.
        activity.binding.editorMenu.setSelectedTab(tab)
        // The assistant analyses the photo when its tab opens.
        if (tab == EditorTab.ASSISTANT) activity.viewModel.analyzeImage()
        activity.updateFilterControls(activity.viewModel.editorState.value.filterState?.filterItem != null)
    }
}
