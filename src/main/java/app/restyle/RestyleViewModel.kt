package app.restyle

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.EditorViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The restyle screen: loads the styles from the backend and restyles the photo with the chosen
 * one (LoadStylesLambda, RestyleImageLambda); each style's result is kept by its id.
 */
class RestyleViewModel(
    imageProcessor: ImageProcessor,
    billing: PremiumBillingManager,
    context: Context,
    connectivity: ConnectivityMonitor,
) : EditorViewModel(imageProcessor, billing, context, connectivity) {

    override fun getTitle(): String = "restyle"

    val uiState = MutableStateFlow(RestyleUIState())

    val connectivityMonitor: ConnectivityMonitor get() = repository
    val outputDir: ImageProcessor get() = settings

    /** Result paths by style id, so a style chosen again needs no request. */
    val restyledPaths = mutableMapOf<String, String>()

    /** The backend's id of the uploaded photo, once a restyle has returned it. */
    var imageId: String? = null

    init {
        uiState.update { it.copy(originalImagePath = imageProcessor.sourceState.value.path) }
        loadStyles()
    }

    fun loadStyles() {
        viewModelScope.launch { LoadStylesLambda(this@RestyleViewModel)(this) }
    }

    fun restyle(styleId: String) {
        viewModelScope.launch { RestyleImageLambda(this@RestyleViewModel, styleId)(this) }
    }
}
