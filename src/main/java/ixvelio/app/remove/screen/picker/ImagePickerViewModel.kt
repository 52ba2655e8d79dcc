package ixvelio.app.remove.screen.picker

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.recyclerview.widget.u_2
import app.remove.ui2.RemoveViewModel
import data.BillingManager
import app.remove.scan.ClockProvider
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.network.auth.ConnectivityMonitor
import java.io.File

/**
 * Delegate methods forward unchanged to the injected delegate.
 */
class ImagePickerViewModel(
    val appConfig: ClockProvider,
    override val preferences: BillingManager,
    override val storage: ImageProcessor,
    val context: Context,
    val tracker: ConnectivityMonitor,
    val delegate: ImagePickerDelegate
) : RemoveViewModel(storage, preferences, context, tracker), ImagePickerDelegate {
    /**
     * Holds the selected album; changing it restarts image loading in the activity.
     */
    val uiState = MutableStateFlow(ImagePickerUiModel())
    var cameraImageFile: File? = null
    var selectedUri: Uri? = null
    val permissionRequested = MutableStateFlow(false)

    override fun forwardClose() = delegate.forwardClose()

    override fun openService(uri: Uri, service: String) = delegate.openService(uri, service)

    override fun getDelegateState() = delegate.getDelegateState()

    /**
     * cachedIn shares loaded pages within viewModelScope so a collector that comes back does not
     * reload from scratch.
     */
    fun getImages(album: String) =
        Pager(u_2(true)) { storage.createPagingSource(album) }
            .flow
            .cachedIn(viewModelScope)

    fun refresh() {
        // Emits true even if the value is already true, and a StateFlow drops equal values, so
        // repeated refreshes after the first may not reach collectors.
        viewModelScope.launch { permissionRequested.emit(true) }
    }
}
