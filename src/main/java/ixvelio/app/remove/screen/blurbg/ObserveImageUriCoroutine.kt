package ixvelio.app.remove.screen.blurbg

/**
 * Collects imageUri into a mode-0 collector, suspending for as long as the flow runs.
 */
suspend fun BlurBgActivity.observeImageUriCoroutine() {
    viewModel.imageUri.collect(BlurBgCollector(this, 0))
}
