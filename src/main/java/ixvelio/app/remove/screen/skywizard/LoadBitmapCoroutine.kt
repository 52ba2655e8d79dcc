/*
 * Runs SkyWizardCleanupCoroutine on the IO dispatcher and stores its result as cleanBitmap in
 * uiState. If it throws, the error flag is set and showError is called with 1500 and the retry
 * action.
 */
package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun SkyWizardViewModel.loadBitmap() {
    runCatching {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, SkyWizardCleanupCoroutine(this@loadBitmap, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
    }.onSuccess { cleanBitmap ->
        uiState.update {
            it.copy(
                cleanBitmap = cleanBitmap as android.graphics.Bitmap?
            )
        }
    }.onFailure {
        uiState.update { it.copy(error = true) }
        showError(1500, SkyWizardRetryAction)
    }
}
