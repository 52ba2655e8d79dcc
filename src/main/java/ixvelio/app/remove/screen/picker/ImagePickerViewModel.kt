/*
 * Holds the picker's state. uiState carries the album list and the selected album, while
 * cameraImageFile and selectedUri are plain fields that the activity and the result callback write
 * and read. pagingData emits nothing until refresh sets permissionRequested to true. From then on
 * it follows the selected album's id, with "-1000L" used when none is selected, and switches to a
 * new Pager whenever that id changes. refresh also loads the album list into uiState, and the
 * navigation calls are forwarded to the delegate.
 */
package ixvelio.app.remove.screen.picker

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.paging.PagingConfig
import androidx.paging.CombinedLoadStates
import app.dialog.binding.Album
import app.remove.scan.MediaSectionLoader
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.remove.ui2.RemoveViewModel
import app.remove.scan.PremiumBillingManager
import app.remove.scan.ClockProvider
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.network.auth.ConnectivityMonitor
import java.io.File

class ImagePickerViewModel(
    val appConfig: ClockProvider,
    val preferences: PremiumBillingManager,
    val storage: ImageProcessor,
    context: Context,
    val tracker: ConnectivityMonitor,
    val delegate: ImagePickerDelegate
) : RemoveViewModel(storage, preferences, context, tracker), ImagePickerDelegate by delegate {
    val uiState = MutableStateFlow(ImagePickerUiModel())
    var cameraImageFile: File? = null
    var selectedUri: Uri? = null
    val permissionRequested = MutableStateFlow(false)

    override fun forwardClose() = delegate.forwardClose()

    override fun openService(uri: Uri, service: String) = delegate.openService(uri, service)

    override fun getDelegateState() = delegate.getDelegateState()

    /**
     * Each call builds a new Pager with a page size of 60 over appConfig's paging source for the
     * album, cached in viewModelScope so a new collector gets the pages already loaded.
     */
    fun getImages(album: String) =
        Pager(PagingConfig(60)) { appConfig.createPagingSource(album) }
            .flow
            .cachedIn(viewModelScope)

    override fun refresh() {
        // Two separate launches, so the permission flag and the album load do not wait on each
        // other.
        viewModelScope.launch { permissionRequested.emit(true) }
        viewModelScope.launch { loadSampleImages() }
    }

    val isLoading = MutableStateFlow(false)
    val loadStates = MutableStateFlow<CombinedLoadStates?>(null)

    /**
     * Once access is granted (refresh), the images of the selected album, all images when none is
     * selected.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingData = permissionRequested.filter { it }
        .flatMapLatest { uiState.map { it.selectedAlbum?.id ?: "-1000L" }.distinctUntilChanged() }
        .flatMapLatest { getImages(it) }

    /**
     * Emits on every uiState change, including a change of selected album, because the mapping is
     * not filtered for distinct values.
     */
    fun list(): Flow<List<Album>> = uiState.map { it.allAlbums }

    /** Reads the albums from MediaStore into uiState, keeping the selected one. */
    suspend fun loadSampleImages() {
        // isLoading brackets the album load, which suspends in between.
        isLoading.value = true
        val albums = MediaSectionLoader(appConfig).invoke(viewModelScope)
        uiState.update { it.copy(allAlbums = albums) }
        isLoading.value = false
    }

    /**
     * Keeps only the most recent states; each call replaces the previous value.
     */
    fun onLoadStateChanged(states: CombinedLoadStates) {
        loadStates.value = states
    }

    suspend fun onImagePicked(uri: Uri) {
        // Only stores the URI; the non-camera branch of ImagePickerResultCallback later finishes
        // with it.
        selectedUri = uri
    }
}
