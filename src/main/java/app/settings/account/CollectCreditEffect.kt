/*
 * Reads the stored subscription end time and passes it to a collector bound to the view model.
 */
package app.settings.account

import app.coroutines.AppBridge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class CollectCreditEffect(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        // flowOf emits only this single value, so the collector runs once.
        val data = flowOf(AppBridge.getLong(null, "SUBSCRIPTION_EXPIRED_AT"))
        data.distinctUntilChanged()
            .collectLatest(DateFormatCollector(viewModel, null) as suspend (Long) -> Unit)
    }
}
