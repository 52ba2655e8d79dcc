package app.premium

import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun planStateCollector(activity: PremiumPlanActivity) {
    with(activity) {
        // Purchases are passed through receiveAsFlow before they reach the kind-0 collector.
        viewModel.purchaseEvents.receiveAsFlow().collect(
            PurchaseEventCollector(this, 0)
        )
    }
}
