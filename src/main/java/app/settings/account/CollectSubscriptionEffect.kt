/*
 * Collects a mapped form of the density data flow into the view model through a pricing-flag
 * collector, skipping repeated equal values.
 */
package app.settings.account

import app.delayed.DensityUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.norvitra.ui.MappedFlow
import va.AppContext

class CollectSubscriptionEffect(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val data = DensityUtils.forContext(AppContext.get()).data
        // collectLatest cancels a collector call that is still running when a new value arrives.
        MappedFlow(data, 3).distinctUntilChanged()
            .collectLatest(PricingFlagCollector(viewModel, null) as suspend (Any?) -> Unit)
    }
}
