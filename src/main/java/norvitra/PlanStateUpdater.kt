/*
 * Reads the first product list from the billing source and picks the item flagged for save
 * options, or else the first item. It then writes that item and a plan type into the view-model
 * state: a null or empty list gives FREE with no item, and any other list gives PRO.
 */
package norvitra

import app.coroutines.AppBridge
import app.remove.scan.PremiumBillingManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class PlanStateUpdater(
    private val source: PremiumBillingManager,
    private val viewModel: SaveOptionsViewModel
) {

    suspend fun update() {
        val products = source.products.first()
        val selectedPlan = products?.firstOrNull { planItem ->
            AppBridge.isTrue(planItem.plan?.shouldShowAtSaveOptions)
        } ?: products?.firstOrNull()
        viewModel.state.update {
            it.copy(
                plan = when {
                    selectedPlan == null -> PlanType.FREE
                    else -> PlanType.PRO
                },
                enhanceState = selectedPlan
            )
        }
    }
}
