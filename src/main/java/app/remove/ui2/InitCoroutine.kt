package app.remove.ui2

import app.coroutines.AppBridge

/**
 * Follows the stored premium plan: on each change the view model reloads the stored save counter
 * and applies the watermark rule again. Runs until the view model is cleared.
 */
class InitCoroutine(private val viewModel: RemoveViewModel) {
    suspend operator fun invoke() {
        AppBridge.premiumFlow().collect {
            (UpdateRemainingQuotaCoroutine(viewModel, null) as suspend (Any?) -> Unit)(AppBridge.readSaveCounter())
            viewModel.refreshWatermark()
        }
    }
}
