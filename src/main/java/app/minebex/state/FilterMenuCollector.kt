/*
 * Pushes each grouped LUT list from the view model to the filter menu's tabs.
 */
package app.minebex.state

import ixvelio.app.remove.screen.minebex.MineBexActivity

internal suspend fun MineBexActivity.collectFilterMenu() {
    viewModel.lutFilters.collect(binding.bottomMenu.filterMenu::setFilterTabs)
}
