/*
 * Watches the app settings flow and runs ProcessSessionState for each changed value; collectLatest
 * cancels a still-running call when a newer setting arrives.
 */
package app.remove.ui2

import app.coroutines.AppBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveFlowContinuation(
    private val viewModel: RemoveViewModel
) {

    suspend fun invoke(scope: CoroutineScope) {
        val settingsFlow = AppBridge.settingsFlow()
        val distinctFlow = settingsFlow.distinctUntilChanged()

        distinctFlow.collectLatest(ProcessSessionState(viewModel))
    }
}
