package app.settings.account

import app.delayed.DataStores
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.norvitra.ui.MappedFlow
import va.AppContext

class CollectCreditEffect(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val data = DataStores.dataStore(AppContext.get()).data
        // This takes MappedFlow with 4, not OffsetFlow; duplicate values are skipped and newer
        // emissions cancel unfinished DateFormatCollector work.
        MappedFlow(data, 4).distinctUntilChanged()
            .collectLatest(DateFormatCollector(viewModel, null))
    }
}
