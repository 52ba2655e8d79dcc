/*
 * Suspend function run in a coroutine scope that watches the density data of the app context and
 * passes each changed value to a preload collector for the owner.
 */
package app.ui.compose

import va.AppContext
import app.delayed.DensityUtils
import app.norvitra.ui.MappedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import ixvelio.app.remove.IxveLioApplication

class PaywallPreloadCoroutine(
    private val owner: PaywallOwner,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        IxveLioApplication.instance
        val data = DensityUtils.forContext(AppContext.get()).data
        // distinctUntilChanged skips a value equal to the one before it, and collectLatest cancels
        // the work for the previous value when a new one arrives.
        MappedFlow(data, 5)
            .distinctUntilChanged()
            .collectLatest(PaywallPreloadCollector(owner, null))
    }
}
