/*
 * Loads the bitmap at path through bitmapBlurrer into state and keeps the path so that onCleared
 * deletes that file.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.update

internal class LoadImageJob(
    private val viewModel: BackgroundEditViewModel,
    private val path: String,
) {
    suspend fun run() {
        val bitmap = viewModel.bitmapBlurrer.fetchByName(path)
        viewModel.state.update { it.copy(bitmap = bitmap) }
        viewModel.tempFilePath = path
    }
}
