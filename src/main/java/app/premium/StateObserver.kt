/*
 * Collects the bottom sheet view model's UI state, restarting StatusCollector whenever a newer
 * state arrives.
 */
package app.premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class StateObserver(
    private val viewModel: PremiumBottomSheet
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope)
    {
        this.viewModel.viewModel.uiState.collectLatest(StatusCollector(this.viewModel))
    }

}
