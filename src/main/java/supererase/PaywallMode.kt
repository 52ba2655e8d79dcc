package supererase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.eraser.ui.AppliedLutState
import app.eraser.ui.SelectedImage
import app.eraser.ui.UiState
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model of the Super Erase onboarding's result step: the sample before and after the erase,
 * and saving the result.
 */
class PaywallMode(
    private val appliedLutState: AppliedLutState,
    private val imageProcessor: ImageProcessor,
) : ViewModel() {
    val stateResult = MutableStateFlow(UiState())

    /** What the result step shows: loading until the erased sample is read, then that image. */
    sealed interface State {
        object Loading : State
        data class Loaded(val bitmap: Bitmap) : State
    }

    val state: Flow<State> = stateResult.map { s -> s.afterImage?.let { State.Loaded(it) } ?: State.Loading }

    fun initOutputBitmap(index: Int) {
        viewModelScope.launch {
            val (before, after) = withContext(Dispatchers.IO) {
                val file = SuperEraseEditorViewModel.resultFile(appliedLutState.context, index)
                SelectedImage(appliedLutState, index) to
                    if (file.exists()) file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) } else null
            }
            stateResult.update { it.copy(beforeImage = before, afterImage = after) }
        }
    }

    /** Saves the erased sample; showSavedMessage turns true once it is written. */
    fun saveResult() {
        val after = stateResult.value.afterImage ?: return
        viewModelScope.launch {
            if (imageProcessor.saveBitmap(after, Bitmap.CompressFormat.PNG) != null) {
                stateResult.update { it.copy(showSavedMessage = true) }
            }
        }
    }
}
