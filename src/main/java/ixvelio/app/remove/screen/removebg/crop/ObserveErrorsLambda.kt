/*
 * Forwards each error-state value to the fragment's handleError, and collectLatest cancels an
 * unfinished handler when a newer error arrives.
 */
package ixvelio.app.remove.screen.removebg.crop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveErrorsLambda(val fragment: CropImageFragment) {

    suspend fun run(scope: CoroutineScope) {
        fragment.viewModel.errorState.collectLatest(fragment::handleError)
    }
}
