/*
 * Holds the background-removal editor's state as a SharedUiModel flow and fills it in two ways.
 * Creation runs removeBackground at once: it shows progress, puts the original image and path in
 * state, sends the input file to the repository, turns the returned output image into the mask
 * bitmap, saves it through storage and records its path, box and label. updateImages later swaps
 * in edited image and mask bitmaps and recycles the ones they replace. onCleared recycles the
 * current bitmaps and removes the saved mask file.
 */
package app.removebg.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.viewModelScope
import app.dispatch2.BitmapLoader
import app.error.ProgressLoadingState
import app.network.auth.ConnectivityMonitor
import app.remove.scan.BitmapBlurrer
import app.remove.scan.processBitmap
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import app.work.CommonUtils
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

class RemoveBackgroundViewModel(
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor,
    val storage: BitmapBlurrer,
) : RemoveViewModel(
    settings,
    session,
    context,
    repository
) {
    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _state: MutableStateFlow<SharedUiModel> = MutableStateFlow(SharedUiModel())
    val state: StateFlow<SharedUiModel> = _state

    init {
        removeBackground()
    }

    /** The cut-out through the backend; the brush editor's retry and the error popup's Retry run it again. */
    fun removeBackground() {
        viewModelScope.launch {
            // Progress is set first, and each result branch below clears it again.
            _state.update { it.copy(progressLoading = ProgressLoadingState(R.string.popup_loading_processing_remove_background)) }
            val originalBitmap = settings.getOriginalBitmap()
            val inputPath = settings.getOriginalPath()
            // The original goes into state before the request, so it is there even when the call
            // fails.
            _state.update {
                it.copy(
                    originalBitmapFilePath = inputPath,
                    editingBitmap = originalBitmap,
                    editingBitmapPath = inputPath
                )
            }
            val file = settings.getInputFile()
            val body = com.bumptech.glide.FileParts.create(file, "input_image")
            // The call's outcome arrives as a CustomResult, which is handled below as either
            // success or error.
            val result = CommonUtils.safeApiCall { repository.sendRequest(body) }
            when (result) {
                is CustomResult.Success -> {
                    // A success without an output image clears progressLoading and shows the error
                    // popup.
                    val base64Image = result.data.outputImage ?: run {
                        _state.update { it.copy(progressLoading = null) }
                        showError(
                            1400,
                            ErrorState.DEFAULT
                        )
                        return@launch
                    }
                    val newBitmap = app.dispatch2.BitmapLoader.load(context, base64Image)
                    // The saved mask's path becomes both the original and the editing mask path,
                    // and clearing progressLoading in the same update ends the loading state.
                    val maskPath = storage.processBitmap(newBitmap)
                    _state.update {
                        it.copy(
                            originalMaskBitmapFilePath = maskPath,
                            editingMaskBitmap = newBitmap,
                            editingMaskBitmapPath = maskPath,
                            progressLoading = null,
                            originalRect = result.data.box,
                            originalLabel = result.data.obj
                        )
                    }
                }
                is CustomResult.Error -> {
                    _state.update { it.copy(progressLoading = null) }
                    showError(
                        1400,
                        ErrorState.DEFAULT
                    )
                }
            }
        }
    }

    fun updateImages(
        bitmap: Bitmap,
        inputPath: String?,
        maskBitmap: Bitmap,
        maskPath: String?,
        cropRect: Rect?,
        shouldReset: Boolean = false,
        shouldHandleCrop: Boolean = false,
    ) {
        // The current bitmaps are read before the update, so the ones being replaced can be
        // recycled after the new state is published.
        val previousBitmap = _state.value.getEditingBitmap()
        val previousMask = _state.value.editingMaskBitmap
        _state.update {
            it.copy(
                editingBitmap = bitmap,
                editingMaskBitmap = maskBitmap,
                cropRect = cropRect,
                editingBitmapPath = inputPath,
                editingMaskBitmapPath = maskPath,
                shouldReset = shouldReset,
                shouldHandleCrop = shouldHandleCrop
            )
        }
        previousBitmap?.recycle()
        previousMask?.recycle()
    }

    override fun onCleared() {
        _state.value.run {
            getEditingBitmap()?.recycle()
            editingMaskBitmap?.recycle()
        }
        // Only the mask file saved by removeBackground is deleted here; paths passed to
        // updateImages are left as they are.
        File(_state.value.originalMaskBitmapFilePath ?: "").apply { if (exists()) delete() }
    }
}
