package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import loading.FailedLoadingState

suspend fun SkyWizardViewModel.loadBitmap() {
    // Cleanup runs on the IO dispatcher; any exception, including one from the cleanup itself,
    // goes to onFailure.
    runCatching {
        withContext(Dispatchers.IO) {
            SkyWizardCleanupCoroutine(this@loadBitmap).run()
        }
    }.onSuccess { cleanBitmap ->
        state.update {
            it.copy(
                cleanBitmap = cleanBitmap
            )
        }
    }.onFailure {
        state.update { it.copy(error = true) }
        // The failure state is shown for 1500 ms.
        showLoadingState(1500, FailedLoadingState)
    }
}
