package app.painting

import kotlinx.coroutines.flow.update

/**
 * Loads the albums for the configured media type. The previously selected album stays selected
 * while it is still present, otherwise the first album is selected.
 */
internal suspend fun loadAlbumsJob(viewModel: AssetPickerViewModel) {
    val repository = viewModel.mediaRepository
    val localItems = repository.getAlbums(viewModel.config.selectionAssetType)
    viewModel.albumsState.update { localItems }
    // An empty result clears the album list but leaves the previous selection as it was.
    if (localItems.isNotEmpty()) {
        // An existing selection is kept only if an album with the same id is still in the new
        // list; otherwise the first album is selected.
        if (viewModel.selectedAlbumState.value != null) {
            val selected = localItems.firstOrNull { it.id == viewModel.selectedAlbumState.value?.id } ?: localItems.first()
            viewModel.selectedAlbumState.update { selected }
        } else {
            viewModel.selectedAlbumState.update { localItems.first() }
        }
    }
}
