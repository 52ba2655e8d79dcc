package app.listener

import calsatro.SpotlightMode
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.customview.BottomToolsView
import ixvelio.app.remove.customview.EditorTabLayout

/**
 * Tab selection listener of the tool tab layouts; the code picks the target: 5 is the
 * BottomToolsView, whose tabs stand for the SpotlightMode entries in order; 6 an EditorTabLayout.
 */
class SelectionChangeListener(private val target: Any, private val code: Int) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (code) {
            5 -> {
                val view = target as BottomToolsView
                val tool = SpotlightMode.entries[tab.position]
                view.selectedTool = tool
                view.onToolSelectedListener?.onToolSelected(tool)
            }
            6 -> {
                val view = target as EditorTabLayout
                val fromUser = view.touchedTab == tab.position
                view.touchedTab = -1
                view.tabSelectedCallback?.onTabSelected(tab.position, fromUser)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
