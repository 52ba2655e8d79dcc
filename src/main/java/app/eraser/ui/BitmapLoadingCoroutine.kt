/*
 * Loads the before and after images for `mode` from the view model's repository, then writes both
 * into its `uiState` in a single atomic update.
 */
package app.eraser.ui

import supererase.PaywallMode

class BitmapLoadingCoroutine(val viewModel: PaywallMode, val mode: Int) {
    suspend fun load() {
        val repository = viewModel.repository
        val selectedImage = repository.loadBeforeImage(mode)
        val resultImage = repository.loadAfterImage(mode)
        // Retries until `compareAndSet` succeeds, so a concurrent change to other `UiState` fields
        // between reading and writing is kept and not overwritten.
        while (true) {
            val prev = viewModel.uiState
            val oldValue = prev.value
            val newValue = oldValue.copy(beforeImage = selectedImage, afterImage = resultImage)
            if (prev.compareAndSet(oldValue, newValue)) {
                break
            }
        }
    }
}
