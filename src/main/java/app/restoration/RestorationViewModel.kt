package app.restoration

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.aitools.Restoration
import app.aitools.RestorationWorker
import app.error.ProgressLoadingState
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * View model of the restoration screen: restores the photo on the backend and holds the before
 * (editBitmapFilePath) and after (outputFilePath) images in [uiState].
 */
class RestorationViewModel(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    val connectivityMonitor: ConnectivityMonitor,
) : RemoveViewModel(imageProcessor, billingManager, context, connectivityMonitor) {

    private val state = MutableStateFlow(RestorationUiModel())
    val uiState: StateFlow<RestorationUiModel> = state.asStateFlow()

    fun restore(input: Uri) {
        state.value = RestorationUiModel(editBitmapFilePath = input.path, progressLoading = ProgressLoadingState(R.string.popup_loading_finishing))
        viewModelScope.launch {
            val output = runCatching { RestorationWorker(settings, connectivityMonitor, Restoration(input)).A0() }.getOrNull()
            state.value = state.value.copy(
                outputFilePath = output?.path,
                progressLoading = null,
                hasError = output == null,
            )
        }
    }
}
