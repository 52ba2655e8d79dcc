package supererase

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch2.BitmapLoader
import app.eraser.ui.AppliedLutState
import app.eraser.ui.ObjectScanCoroutine
import app.eraser.ui.SuperEraseEditorUiState
import app.network.auth.ConnectivityMonitor
import app.network.auth.safeApiCall
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EraseObjectResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import removeobject.RemoveObjectViewModel
import java.io.File

/**
 * View model of the Super Erase onboarding's editor step: shows a sample with its preset scan and
 * erases the suggested objects on the backend; the result waits in the cache for the result step.
 */
class SuperEraseEditorViewModel(
    val appliedLutState: AppliedLutState,
    private val repository: ConnectivityMonitor,
) : ViewModel() {
    val uiState = MutableStateFlow(SuperEraseEditorUiState())

    /** The context the objects' masks are drawn with. */
    val modelSize: Context get() = appliedLutState.context
    var index = 0
        private set

    /** The state the editor step shows, as the fragment reads it. */
    val state: StateFlow<SuperEraseEditorUiState> get() = uiState

    fun scanForObjects(index: Int) {
        this.index = index
        viewModelScope.launch { ObjectScanCoroutine(this@SuperEraseEditorViewModel, index).run() }
    }

    /** Erases the suggested objects; navigateToResult turns true once the result is stored. */
    fun removeObjects() {
        val state = uiState.value
        val bitmap: Bitmap = state.bitmap ?: return
        val objects = state.detectedObjects.orEmpty().filter { state.suggestedObjectIds.contains(it.id) }
        if (objects.isEmpty() || state.isRemoving) return
        uiState.update { it.copy(isRemoving = true, showTooltip = false) }
        viewModelScope.launch {
            val erased = withContext(Dispatchers.IO) {
                val mask = RemoveObjectViewModel.buildMask(bitmap.width, bitmap.height, objects, null, null)
                val result = safeApiCall {
                    repository.eraseObjects(
                        RemoveObjectViewModel.pngPart("input_image", bitmap),
                        RemoveObjectViewModel.pngPart("mask", mask),
                        null,
                    )
                }
                val image = ((result as? CustomResult.Success)?.data as? EraseObjectResponse)?.editedImage?.image
                image?.let { runCatching { BitmapLoader.load(it) }.getOrNull() }?.also { output ->
                    resultFile(modelSize, index).outputStream().use { output.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
            uiState.update { it.copy(isRemoving = false, navigateToResult = erased != null) }
        }
    }

    companion object {
        /** Where the erased sample at index waits for the result step. */
        fun resultFile(context: Context, index: Int): File = File(context.cacheDir, "super_erase_result_$index.png")
    }
}
