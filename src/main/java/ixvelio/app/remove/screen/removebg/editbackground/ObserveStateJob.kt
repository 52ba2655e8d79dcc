package ixvelio.app.remove.screen.removebg.editbackground

/**
 * Mirrors the state into the selection flows: the category of the open tab, the photo group of
 * the selected photo and the selected colour or url.
 */
internal class ObserveStateJob(private val viewModel: BackgroundEditViewModel) {
    suspend fun run() {
        viewModel.state.collect { state ->
            viewModel.selectedBackgroundType.value = state.categories?.getOrNull(state.tabPosition)
            viewModel.selectedPhotoGroup.value = state.selectedItem?.first as? Photo
            viewModel.selectedUrl.value = state.selectedItem?.second
        }
    }
}
