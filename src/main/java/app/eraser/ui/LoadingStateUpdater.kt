/*
 * Runs EnhanceImageTask with the view model on Dispatchers.IO, then back on the caller's context
 * sets showSavedMessage in its ui state.
 */
package app.eraser.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import supererase.PaywallMode

internal class LoadingStateUpdater(private val viewModel: PaywallMode) {

    suspend fun update() {
        withContext(Dispatchers.IO) { EnhanceImageTask(viewModel) }
        viewModel.uiState.update { it.copy(showSavedMessage = true) }
    }
}
