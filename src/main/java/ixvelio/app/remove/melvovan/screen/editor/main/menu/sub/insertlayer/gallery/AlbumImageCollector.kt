package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import app.dialog.binding.Album

internal class AlbumImageCollector(private val host: GalleryFragment, private val album: Album) {
    suspend fun collect() {
        // This suspends for as long as the flow emits, and each emission replaces the grid's data.
        host.getViewModel().albumImages(album.id).collect { pagingData ->
            host.imageController.submitData(pagingData)
        }
    }
}
