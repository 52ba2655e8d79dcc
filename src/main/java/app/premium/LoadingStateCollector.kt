/*
 * Turns each Boolean it receives into a loading state on the view model: true shows the loader,
 * false hides it.
 */
package app.premium

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector (private val viewModel: PremiumViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(show: Boolean) {
        if (show) {
            viewModel.loadingStatus.emit(LoadingState.ShowLoading)
        } else {
            viewModel.loadingStatus.emit(LoadingState.HideLoading)
        }
    }
}
