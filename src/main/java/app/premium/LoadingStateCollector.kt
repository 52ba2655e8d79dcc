package app.premium

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector (private val viewModel: PremiumViewModel) :
    FlowCollector<Boolean> {
    /**
     * Maps true to ShowLoading and false to HideLoading, one emission per value.
     */
    override suspend fun emit(show: Boolean) {
        if (show) {
            viewModel.loadingState.emit(LoadingState.ShowLoading)
        } else {
            viewModel.loadingState.emit(LoadingState.HideLoading)
        }
    }
}
