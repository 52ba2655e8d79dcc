package app.editor.state

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The onboarding survey's view model: the tool the user picks ([UiState.selectedService]) and the
 * flag ([UiState.goNext]) that hands on to that tool's walkthrough once the pick has shown.
 */
class ServiceViewModel(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    connectivityMonitor: ConnectivityMonitor,
) : RemoveViewModel(imageProcessor, billingManager, context, connectivityMonitor) {
    val state = MutableStateFlow(UiState())

    /** Marks [service] chosen; after [PICK_DELAY_MS] (the card shows the pick) asks to go on. */
    fun select(service: String) {
        state.update { it.copy(selectedService = service, goNext = false) }
        viewModelScope.launch { goNext(PICK_DELAY_MS) }
    }

    /** The walkthrough has been opened: a return to the survey starts without a pending hand-on. */
    fun onNavigated() {
        state.update { it.copy(goNext = false) }
    }

    companion object {
        const val PICK_DELAY_MS = 300L
    }
}
