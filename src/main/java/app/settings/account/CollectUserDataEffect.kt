package app.settings.account

import app.delayed.DataStores
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import flow.OffsetFlow
import va.AppContext

class CollectUserDataEffect(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val data = DataStores.dataStore(AppContext.get()).data
        // distinctUntilChanged stops repeated identical values from re-running the collector;
        // collectLatest cancels a running collection when a newer value arrives.
        OffsetFlow(data, 4).distinctUntilChanged()
            .collectLatest(PricingFlagCollector(viewModel, null))
    }
}
