package app.compose.editor

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.network.auth.ConnectivityMonitor
import app.dialog.binding.Album
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media2.AssetType
import media2.MediaAsset
import media2.MediaRepository
import java.io.File

/**
 * The template image picker: the MediaStore photo albums, the selected album's photos, and the
 * photos picked for the template's replaceable concepts, in concept order.
 */
class PickerViewModel(
    val repository: MediaRepository,
    val context: Context,
    val savedState: SavedStateHandle,
) : ViewModel() {
    val appContext: Context get() = context.applicationContext
    val albums = MutableStateFlow<List<Album>>(emptyList())
    val selectedAlbum = MutableStateFlow<Album?>(null)
    val pickerState = MutableStateFlow<PickerState>(PickerIdleState)
    val selected = MutableStateFlow<List<MediaAsset>>(emptyList())
    var cameraFile: File? = null

    /** The cut-out progress of the picked photos: one entry a photo, in concept order. */
    val state = MutableStateFlow(RemoveBgUiState())

    /** The backend, which cuts the subject out of a photo whose concept drops the background. */
    val connectivity: ConnectivityMonitor get() = org.koin.java.KoinJavaComponent.get(ConnectivityMonitor::class.java)

    val template: Template? get() = savedState.get<Template>("template")

    /** The template the photos are picked for; the picker opens only with one in its extras. */
    fun currentTemplate(): Template = template!!

    /** One photo is needed for each replaceable concept of the template. */
    val requiredImageCount: Int get() = template?.nonNullConcepts?.count { it.isReplaceable == true } ?: 0

    @OptIn(ExperimentalCoroutinesApi::class)
    val images: Flow<PagingData<MediaAsset>> = selectedAlbum.filterNotNull()
        .flatMapLatest { repository.getAssets(it, AssetType.PHOTO) }
        .cachedIn(viewModelScope)

    /** Reads the albums once the read permission is held; the first album is selected. */
    fun loadImages() {
        viewModelScope.launch { PhotoListRefresher() }
    }

    /** Picks [asset], or unpicks it when picked; no more than the template needs are kept. */
    fun toggle(asset: MediaAsset) {
        val current = selected.value
        selected.value = when {
            current.any { it.id == asset.id } -> current.filter { it.id != asset.id }
            current.size >= requiredImageCount -> current
            else -> current + asset
        }
    }

    /** Picks [asset] from the photo preview: kept when already picked, else picked as [toggle] does. */
    fun selectAsset(asset: MediaAsset) {
        if (selected.value.none { it.id == asset.id }) toggle(asset)
    }

    suspend fun createTempImageFile(uri: Uri, name: String): Uri = TempImageFileCreator(name, uri)

    /** The cached copy of a picked photo that goes to the backend. */
    suspend fun uploadImage(uri: Uri, name: String): Uri = createTempImageFile(uri, name)

    /**
     * Prepares each picked photo for its concept, all at once: a concept that drops the background
     * gets the backend's cut-out of the photo, the others the cached copy. When every photo is
     * done the template goes with them to [onSuccess]; a failed one fails the pick with its error.
     */
    fun handleImages(onSuccess: (Template, List<RemovedImageData>) -> Unit) {
        val template = template ?: return
        val picked = selected.value
        if (picked.size != requiredImageCount) return
        val concepts = template.nonNullConcepts.filter { it.isReplaceable == true }
        val items = ArrayList(picked.mapIndexed { index, asset ->
            AssetProcessingState(asset, index, concepts[index].isNotRemoveBg != true, PendingState.PENDING)
        })
        state.value = RemoveBgUiState(isProcessing = true, assetsProcessing = items)
        pickerState.value = PickerLoadingState
        viewModelScope.launch {
            val results = kotlinx.coroutines.coroutineScope { ProcessEachItem(items, this@PickerViewModel)(this) }
            val failed = results.firstOrNull { it.removedImageData == null }
            state.value = state.value.copy(isProcessing = false, hasError = failed != null)
            if (failed != null) {
                pickerState.value = PickerFailedState(failed.error ?: "Failed to read a picked photo")
            } else {
                pickerState.value = PickerIdleState
                onSuccess(template, results.mapNotNull { it.removedImageData })
            }
        }
    }
}
