/*
 * Collects AppUtils.stateFlow without repeated equal values; collectLatest cancels the running
 * ValueCollectCoroutine for the view model whenever a newer value arrives.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import app.util.AppUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class FlowCollectCoroutine(val viewModel: LimitedDealViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = AppUtils.stateFlow().distinctUntilChanged()
        flow.collectLatest(ValueCollectCoroutine(viewModel, null))
    }
}
