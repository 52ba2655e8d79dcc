/*
 * Immutable picker state holding the album list and the chosen album; withSelectedAlbum returns a
 * changed copy.
 */
package ixvelio.app.remove.screen.picker

import app.dialog.binding.Album

data class ImagePickerUiModel(
    val allAlbums: List<Album> = emptyList(),
    val selectedAlbum: Album? = null,
) {
    fun withSelectedAlbum(album: Album) = copy(selectedAlbum = album)
}
