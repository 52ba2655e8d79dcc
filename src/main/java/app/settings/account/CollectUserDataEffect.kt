/*
 * Feeds the premium-status flow into the view model's pricing-flag collector for as long as the
 * calling coroutine runs.
 */
package app.settings.account

import app.coroutines.AppBridge
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class CollectUserDataEffect(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val data: Flow<Boolean> = AppBridge.premiumFlow()
        // distinctUntilChanged drops repeated values, so the collector sees only changes.
        data.distinctUntilChanged()
            .collectLatest(PricingFlagCollector(viewModel, null) as suspend (Boolean) -> Unit)
    }
}
