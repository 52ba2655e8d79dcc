/*
 * Feeds every placeholder path from the view model to EnhanceUiCollector until the scope is
 * cancelled.
 */
package app.enhance

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

internal suspend fun EnhanceImageActivity.observeBeforeImage() {
    viewModel2.placeholderFlow.collect(EnhanceUiCollector(this))
}
