package app.premium

import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import flow.i1_2

suspend fun planStateCollector(activity: PremiumPlanActivity) {
    with(activity) {
        // Purchases are passed through i1_2.t before they reach the kind-0 collector.
        i1_2.t(viewModel.purchases).collect(
            PurchaseEventCollector(this, 0)
        )
    }
}
