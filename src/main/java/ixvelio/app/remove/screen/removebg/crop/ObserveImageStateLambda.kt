/*
 * Collects the view model's state into the run of a single ObserveRatioStateLambda, cancelling a
 * still-running call when newer state arrives.
 */
package ixvelio.app.remove.screen.removebg.crop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveImageStateLambda(
        val fragment: CropImageFragment,
) {

    suspend fun run(scope: CoroutineScope) {
        fragment.viewModel.state.collectLatest(ObserveRatioStateLambda(fragment, scope)::run)
    }
}
