package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.dialog.binding.Album
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ClockProvider
import app.remove.scan.ImageProcessor
import app.remove.scan.MediaSectionLoader
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The insert-layer sheet's gallery page: the MediaStore albums (as the image picker reads them),
 * the selected album, and that album's images in pages.
 */
class GalleryViewModel(
    val mediaRepository: ClockProvider,
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor
) : RemoveViewModel(settings, session, context, repository) {

    val viewState = MutableStateFlow(ImagePickerUiModel())

    /** The file the camera writes to, kept until its result comes back. */
    var cameraFile: File? = null

    suspend fun loadImages(): List<Album> = MediaSectionLoader(mediaRepository).invoke(viewModelScope)

    /** Reads the albums once access is granted; the selected album is kept, else the first. */
    fun loadAlbums() {
        viewModelScope.launch {
            val albums = loadImages()
            viewState.update { ImagePickerUiModel(albums, it.selectedAlbum ?: albums.firstOrNull()) }
        }
    }

    fun selectAlbum(album: Album) = viewState.update { it.withSelectedAlbum(album) }

    fun albumImages(albumId: String) =
        Pager(PagingConfig(60)) { mediaRepository.createPagingSource(albumId) }
            .flow
            .cachedIn(viewModelScope)
}
