package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.flow.update

class SelectedAssetsCollector(private val viewModel: ImagePickerViewModel) {
    suspend fun collect() {
        // An empty result still replaces the state, leaving no selected section rather than
        // keeping the old one.
        val assets = viewModel.mediaRepository.loadMediaSections()
        // The first section is preselected.
        viewModel.uiState.update {
            ImagePickerUiModel(
                list = assets,
                selectedSection = assets.firstOrNull(),
            )
        }
    }
}
