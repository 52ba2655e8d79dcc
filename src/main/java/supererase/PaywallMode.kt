package supererase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.eraser.ui.AppliedLutState
import app.eraser.ui.BitmapLoadingCoroutine
import app.eraser.ui.EraserRepository
import app.eraser.ui.LoadingStateUpdater
import app.eraser.ui.UiState
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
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
    val uiState = MutableStateFlow(UiState())
    val repository = EraserRepository(appliedLutState.context, imageProcessor)

    /** What the result step shows: loading until the erased sample is read, then that image. */
    sealed interface State {
        object Loading : State
        data class Loaded(val bitmap: android.graphics.Bitmap) : State
    }

    val state: Flow<State> = uiState.map { s -> s.afterImage?.let { State.Loaded(it) } ?: State.Loading }

    fun initOutputBitmap(index: Int) {
        viewModelScope.launch { withContext(Dispatchers.IO) { BitmapLoadingCoroutine(this@PaywallMode, index).load() } }
    }

    /** Saves the erased sample; showSavedMessage turns true once it is written. */
    fun saveResult() {
        if (uiState.value.afterImage == null) return
        viewModelScope.launch { runCatching { LoadingStateUpdater(this@PaywallMode).update() } }
    }
}
