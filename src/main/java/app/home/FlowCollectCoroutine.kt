package app.home

import kotlinx.coroutines.CoroutineScope
import utils.AppUtils

class FlowCollectCoroutine(val viewModel: LimitedDealViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects the app state flow, passing each value to ValueCollectCoroutine for this view
     * model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = sq.i1_2.k(AppUtils.stateFlow())
        sq.i1_2.h(flow, ValueCollectCoroutine(viewModel, null))
    }
}
