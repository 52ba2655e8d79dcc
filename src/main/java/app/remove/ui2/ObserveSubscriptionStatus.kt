/*
 * Combines the billing manager's purchases state and pending products through
 * TemplateListCoroutine, and passes each combined result to the view model's onSubscriptionStatus.
 */
package app.remove.ui2

import app.minebex.state.TemplateListCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import flow.OffsetFlow as v0_2
import kotlinx.coroutines.flow.combine as z0_2

class ObserveSubscriptionStatus(
    private val viewModel: RemoveViewModel
) {

    suspend fun invoke(scope: CoroutineScope) {
        // combine emits only after both sources have emitted once, then again on any change of
        // either.
        val combinedFlow = z0_2(
            v0_2(viewModel.getBillingManager().purchasesState, 0),
            v0_2(viewModel.getBillingManager().pendingProducts, 0),
            TemplateListCoroutine(3, null, 1) as suspend (Any?, Any?) -> Any?
        )
        combinedFlow.collectLatest(viewModel::onSubscriptionStatus)
    }
}
