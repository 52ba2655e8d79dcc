/*
 * Feeds the billing manager's billingReady stream into a LoadingStateCollector, and observe stays
 * suspended while that collection runs.
 */
package app.premium

import app.remove.scan.PremiumBillingManager

class LoadingStateObserver (
    private val source: PremiumBillingManager,
    private val viewModel: PremiumViewModel,
) {
    suspend fun observe() {
        val billingReady = source.billingReady
        val collector = LoadingStateCollector(viewModel)
        billingReady.collect(
            collector
        )
    }
}
