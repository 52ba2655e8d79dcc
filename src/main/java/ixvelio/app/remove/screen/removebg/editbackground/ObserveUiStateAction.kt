/*
 * Mirrors the view model's state into the fragment. collectLatest drops a stale updateUi when
 * newer state arrives.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.collectLatest

internal class ObserveUiStateAction(
    private val fragment: EditBackgroundFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.state.collectLatest { uiModel ->
            fragment.updateUi(uiModel)
        }
    }
}
