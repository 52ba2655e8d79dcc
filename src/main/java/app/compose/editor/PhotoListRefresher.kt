/*
 * Loads the photo albums on the IO dispatcher and publishes them. The current selection is kept
 * when an album with the same id is still present, otherwise the first album is selected, and an
 * empty result leaves the selection unchanged.
 */
package app.compose.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media2.AssetType

internal suspend fun PickerViewModel.PhotoListRefresher() {
    val pickedAlbums =
        withContext(
            Dispatchers.IO,
        ) {
            repository.getAlbums(AssetType.PHOTO)
        }
    albums.value = pickedAlbums
    if (pickedAlbums.isNotEmpty()) {
        if (selectedAlbum.value != null) {
            selectedAlbum.value = pickedAlbums.find { selectedAlbum.value?.id == it.id } ?: pickedAlbums.first()
        } else {
            selectedAlbum.value = pickedAlbums.first()
        }
    }
}
