/*
 * Runs blendJob on the IO dispatcher, saves the bitmap through settings and publishes its file URI
 * in the UI state. A null bitmap and a null save path end the same way: the same error with a
 * retry action, then a state reset.
 */
package ixvelio.app.remove.screen.skywizard

import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel.Companion.resetState

/**
 * Blend and save the sky-replaced result to disk, updating state with the saved file's URI.
 */
suspend fun SkyWizardViewModel.saveJob() {
    val savedUri: Uri?
    withContext(Dispatchers.IO) {
        blendJob()
    }.let { bitmap ->
        if (bitmap == null) {
            showError(1400, SkyWizardRetryAction)
            resetState()
            // This return leaves saveJob itself, not just the let block, so no save is tried.
            return
        }
        val path = settings.saveBitmap(bitmap)
        savedUri = path?.let { Uri.fromFile(File(it)) }
    }
    if (savedUri != null) {
        // Clears any earlier error in the same update that sets the URI.
        uiState.update { it.copy(errorMessage = null, savedUri = savedUri) }
    } else {
        showError(1400, SkyWizardRetryAction)
        resetState()
    }
}
