/*
 * Suspends while collecting errorState and hands each error to the fragment's handleError.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.collectLatest

internal class ObserveErrorsAction(
    private val fragment: EditBackgroundFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.errorState.collectLatest { error ->
            fragment.handleError(error)
        }
    }
}
