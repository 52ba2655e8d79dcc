/*
 * Selecting a tab stores the category at the tab's index in the view model's category list as the
 * selected one.
 */
package ixvelio.app.remove.screen.aiart

import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.update

/** A tab of the category row selects that category's styles. */
class AiArtCategoryTabListener(private val activity: AiArtActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val viewModel = activity.getViewModel2()
        // An index past the list's end gives null, which clears the selection instead of throwing.
        viewModel.uiState.update { it.copy(selectedCategory = it.styleCategories.getOrNull(tab.position)) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
