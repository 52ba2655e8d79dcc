/*
 * Feeds view model purchase states to the collector's loading and error dialogs.
 */
package app.premium

import ixvelio.app.remove.screen.premium.PremiumPlanActivity

suspend fun purchaseResultCollector(
    activity: PremiumPlanActivity
) {
    activity.viewModel.purchaseState.collect(
        PurchaseEventCollector(activity, 1)
    )
}
