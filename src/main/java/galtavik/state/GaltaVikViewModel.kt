package galtavik.state

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.EditorViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File

/**
 * AI skin: the backend finds the faces of the photo (masks), the acne and whitening filters work
 * inside them, save writes the filtered photo.
 */
class GaltaVikViewModel(
    processor: ImageProcessor,
    manager: PremiumBillingManager,
    context: Context,
    monitor: ConnectivityMonitor
) : EditorViewModel(processor, manager, context, monitor) {

    override fun getTitle(): String = "ai_skin"

    @get:JvmName("skinImageProcessor")
    val imageProcessor: ImageProcessor get() = settings
    /** The photo the screen works on, Uri.EMPTY until it is loaded. */
    val imageUri = MutableStateFlow(Uri.EMPTY)
    val maskState = MutableStateFlow<MaskUiState>(MaskUiState.Idle)
    val saveState = MutableStateFlow<SaveUiState>(SaveUiState.Empty)

    init {
        viewModelScope.launch { start() }
    }

    /** Waits for the photo, then gets its face masks. */
    suspend fun start() {
        val source = sourceState.first { it.bitmap != null }
        imageUri.value = Uri.fromFile(File(source.path))
        SkinResultApplier(this).run()
    }

    fun retry() {
        viewModelScope.launch { SkinResultApplier(this@GaltaVikViewModel).run() }
    }

    /** Saves the photo with the filters at these strengths (0 to 1). */
    fun save(acneStrength: Float, whiteningStrength: Float) {
        viewModelScope.launch { ResultUriLoader(this@GaltaVikViewModel, acneStrength, whiteningStrength).run() }
    }
}

/** The first commit's ResultUriLoader step: the photo saved with the filters at these strengths. */
internal suspend fun extractUri(viewModel: GaltaVikViewModel, acneStrength: Float, whiteningStrength: Float): Uri? =
    SaveGaltaVikImageJob(viewModel, acneStrength, whiteningStrength).run()

