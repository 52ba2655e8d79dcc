package app.restoration

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.coroutines.AppBridge
import app.error.ProgressLoadingState
import app.network.auth.ConnectivityMonitor
import app.network.auth.safeApiCall
import app.remove.scan.RemoteConfigManager
import com.bumptech.glide.FileParts
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.OutputImageResponse
import ixvelio.app.remove.network.model.RestorationResponse
import java.io.File
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model of the restoration screen: uploads the photo, restores it on the backend by its id and holds the before
 * (editBitmapFilePath) and after (outputFilePath) images in [uiState]; saves the restored one.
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
        state.value = RestorationUiModel(progressLoading = ProgressLoadingState(R.string.popup_loading_finishing))
        viewModelScope.launch {
            val output = runCatching {
                val imageId = upload(input)
                state.value = state.value.copy(imageId = imageId)
                val outputPath = settings.createTempFile().path
                val response = RestorationRequestCoroutine(this@RestorationViewModel, imageId, outputPath)() as RestorationResponse
                state.value = state.value.copy(outputImageId = response.outputImage?.imageId ?: response.imageId)
                File(outputPath).takeIf { it.length() > 0 }
            }.getOrNull()
            state.value = state.value.copy(
                outputFilePath = output?.path,
                progressLoading = null,
                hasError = output == null,
            )
        }
    }

    /**
     * Saves the restored photo, with the watermark while the watermark rule holds; the screen then
     * shows the saved-image dialog (showImageSavedMessage).
     */
    fun saveImage() {
        val path = state.value.outputFilePath ?: return
        viewModelScope.launch {
            val result = runCatching { settings.decodeBitmap(path) }.getOrNull()
                ?.let { settings.saveBitmap(it, Bitmap.CompressFormat.JPEG, watermarkEnabled.value) }
            state.update { it.copy(saveImageResult = result, showImageSavedMessage = result != null) }
        }
    }

    /** The saved-image dialog is shown: it is not shown again for this save. */
    fun onImageSavedMessageShown() {
        state.update { it.copy(showImageSavedMessage = false) }
    }

    /** The image tab came back to the screen with its watermark: the watermark rule is applied again. */
    fun onImageTabResumed() {
        refreshWatermark()
    }

    /**
     * Uploads a copy of the photo scaled to the restoration limit (the premium one for premium
     * users) and returns the backend's id for it; errors throw.
     */
    private suspend fun upload(input: Uri): String {
        val config = RemoteConfigManager.getRestorationConfig()
        val maxDim = if (AppBridge.isPremium()) config.premiumDimension else config.freeDimension
        val scaled = settings.createTempFile()
        settings.writeScaledImage(input, maxDim, scaled)
        // The scaled copy is the photo before restoration, at the size the result comes back in.
        state.update { it.copy(editBitmapFilePath = scaled.path) }
        return when (val result = safeApiCall { connectivityMonitor.uploadImage(FileParts.create(scaled, "input_image")) }) {
            is CustomResult.Success -> (result.data as OutputImageResponse).imageId ?: throw IllegalStateException("no image id")
            is CustomResult.Error -> throw result.exception
        }
    }
}
