/*
 * Loads media sections using the view model's config and scope, then replaces the whole picker UI
 * state with a fresh model holding them; selection is null when none load.
 */
package ixvelio.app.remove.screen.picker

import androidx.lifecycle.viewModelScope
import app.remove.scan.MediaSectionLoader
import kotlinx.coroutines.flow.update

class SelectedAssetsCollector(private val viewModel: ImagePickerViewModel) {
    suspend fun collect() {
        val assets = MediaSectionLoader(viewModel.appConfig).invoke(viewModel.viewModelScope)
        // The first section is preselected.
        viewModel.uiState.update {
            ImagePickerUiModel(
                allAlbums = assets,
                selectedAlbum = assets.firstOrNull(),
            )
        }
    }
}
