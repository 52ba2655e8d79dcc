/*
 * Builds a flow from the repository's data, wrapped by OffsetFlow and FlowWrapper, and feeds each
 * distinct value to UpdateRemainingQuotaCoroutine.
 */
package app.remove.ui2

import app.delayed.DensityUtils
import va.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.di2.FlowWrapper as u_2
import ixvelio.app.remove.IxveLioApplication
import flow.OffsetFlow as v0_2

class LoadDataContinuation(
    private val viewModel: RemoveViewModel
) {

    suspend fun invoke(scope: CoroutineScope) {
        val app = IxveLioApplication.instance
        val repository = DensityUtils.forContext(AppContext.appContext())
        val flow = u_2(v0_2(repository.data, 5), 2)

        // collectLatest cancels an unfinished update when a newer distinct value arrives, so only
        // the latest update runs to completion.
        flow.distinctUntilChanged().collectLatest(UpdateRemainingQuotaCoroutine(viewModel, null) as suspend (Any?) -> Unit)
    }
}
