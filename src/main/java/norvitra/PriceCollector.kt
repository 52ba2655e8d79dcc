/*
 * Rebuilds the sheet's price label for every view-model state emission, with the latest state
 * winning.
 */
package norvitra

import kotlinx.coroutines.flow.collectLatest

class PriceCollector(private val sheet: SaveOptionsSheet) {

    suspend fun collect() {
        sheet.viewModel.state.collectLatest { state ->
            PriceLabelUpdater(state = state, sheet = sheet).update()
        }
    }
}
