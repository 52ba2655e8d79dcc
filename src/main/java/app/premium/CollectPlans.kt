/*
 * Collects the bottom sheet view model's purchase events channel inside a coroutine.
 */
package app.premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

internal class CollectPlans(
   private val viewModel: PremiumBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished PlanCollector call when a newer event arrives.
        this.viewModel.viewModel.purchaseEvents.receiveAsFlow().collectLatest(PlanCollector(2, null))
    }

}
