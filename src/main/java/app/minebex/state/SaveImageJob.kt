/*
 * Renders the collage at the template's aspect ratio with the current background and saves the
 * bitmap off the main thread. The outcome goes into pendingState for collectPendingState to show.
 */
package app.minebex.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.minebex.MineBexActivity

internal suspend fun MineBexActivity.saveImage() {
    // Without a layout it returns without touching pendingState.
    val selectedTemplate = viewModel.collageState.value.selectedTemplate ?: return
    val background = viewModel.collageState.value.background
    val collageView = binding.collageView
    val bitmap = collageView.renderBitmap(selectedTemplate.aspectRatio(), background)
    val result: SaveImageResult? = withContext(Dispatchers.IO, SaveBitmapTask(viewModel, bitmap, null))
    // A null result and a result without savedUri both count as failure.
    if (result?.savedUri != null) {
        viewModel.setPendingState(SaveSuccessState(result))
    } else {
        viewModel.setPendingState(SaveFailure())
    }
}
