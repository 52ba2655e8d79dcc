/*
 * Holds the picker's album list, the selected album, that album's paged assets and a multi-pick
 * selection. Image picking itself is forwarded to the ImagePickerDelegate. loadAlbums fills
 * albumsState and chooses an album. assetsFlow then switches to the repository's assets for that
 * album, and uiStateFlow rebuilds UiState whenever albums or the selection change. Config, service
 * and demo assets come lazily from PickerValueSupplier, and the config is read from
 * SavedStateHandle on first access.
 */
package app.painting

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.io.File
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import androidx.paging.PagingData
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.map
import state.PickupImageState
import app.remove.scan.PremiumBillingManager
import app.dialog.binding.Album
import app.remove.service.ServiceItem
import app.remove.ui2.RemoveViewModel
import media2.MediaAsset
import media2.MediaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.picker.ImagePickerDelegate
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class AssetPickerViewModel(
    savedStateHandle: SavedStateHandle,
    repository: MediaRepository,
    imagePickerDelegate: ImagePickerDelegate,
    appRepository: ImageProcessor,
    premiumBillingManager: PremiumBillingManager,
    context: Context,
    connectivityMonitor: ConnectivityMonitor,
) : RemoveViewModel(
    appRepository, premiumBillingManager, context, connectivityMonitor
),
    ImagePickerDelegate by imagePickerDelegate {

    var outputFile: File? = null
    val savedStateHandle: SavedStateHandle = savedStateHandle
    val mediaRepository: MediaRepository = repository
    val delegate: ImagePickerDelegate = imagePickerDelegate
    /**
     * Each Lazy wraps the PickerValueSupplier branch of the same number. The service and demo
     * branches read config, so they trigger this one first.
     */
    val configLazy = lazy(PickerValueSupplier(0, this))
    val serviceLazy = lazy(PickerValueSupplier(1, this))
    val demoAssetsLazy = lazy(PickerValueSupplier(2, this))
    val albumsState = MutableStateFlow<List<Album>>(emptyList())
    val selectedAlbumState = MutableStateFlow<Album?>(null)
    /**
     * filterNotNull waits for the first selected album. flatMapLatest drops the previous album's
     * asset stream whenever the selection changes, and the asset type comes from config.
     */
    val assetsFlow = toStateFlow(
        selectedAlbumState.filterNotNull().flatMapLatest { repository.getAssets(it, config.selectionAssetType) },
        PagingData.empty()
    )
    val selectedAssetsState = MutableStateFlow<List<MediaAsset>>(emptyList())
    /**
     * The service cast is nullable because no cached service may match. demoAssets is never
     * passed, so UiState keeps its empty default.
     */
    val uiStateFlow: StateFlow<UiState> = toStateFlow(
        combine(albumsState, selectedAlbumState) { albums, album -> UiState(config, serviceLazy.value as ServiceItem?, albums, album) },
        UiState(config, serviceLazy.value as ServiceItem?)
    )

    /**
     * The activity's kind-1 callback sets this to true.
     */
    override val loadingState = MutableStateFlow(false)

    /** Ready once an album is selected, so its assets are what the picker shows. */
    val isReady: StateFlow<Boolean> = toStateFlow(selectedAlbumState.map { it != null }, false)

    /** Picker actions for the activity (app/painting/SelectionLoadCoroutine collects them). */
    val pendingActions = event.PickerActionQueue()

    /**
     * The cast is needed because PickerValueSupplier returns Any?.
     */
    val config: AssetPickerConfig
        get() = configLazy.value as AssetPickerConfig

    fun loadAlbums() {
        // Runs in viewModelScope, so loading stops if the ViewModel is cleared.
        viewModelScope.launch {
            loadAlbumsJob(this@AssetPickerViewModel)
        }
    }

    /**
     * These overrides call the delegate directly, just as the class delegation would.
     */
    override fun reset() {
        delegate.reset()
    }

    override fun pickImage(
        uri: Uri,
        service: String
    ) {
        delegate.pickImage(uri, service)
    }

    override fun getDelegateState(): StateFlow<PickupImageState> {
        return delegate.getDelegateState()
    }

    /** A single pick opens the service on it. */
    fun onAssetSelected(uri: Uri, service: String) = openService(uri, service)

    /** A multiple pick is kept until the selection is confirmed. */
    fun addAsset(asset: MediaAsset) = selectedAssetsState.update { it + asset }

    /** A tapped album tab shows that album's assets. */
    fun selectAlbum(album: Album) = selectedAlbumState.update { album }

    /** A picked asset taken out of a multiple pick. */
    fun removeSelectedAsset(asset: MediaAsset) = selectedAssetsState.update { list -> list.filter { it.id != asset.id } }
}
