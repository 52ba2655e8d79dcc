package ixvelio.app.remove.screen.blurbg

/**
 * Collects uiState into a mode-1 collector, suspending for as long as the flow runs.
 */
suspend fun BlurBgActivity.observeUiStateCoroutine() {
    viewModel.uiState.collect(
        BlurBgCollector(this, 1)
    )
}
