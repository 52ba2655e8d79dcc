package app.home

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImagePreloader
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import app.remove.ui2.RemoveViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The home screen's view model: its [homeState] (banners, services, use cases) is loaded by
 * [HomeServicesLoader] when the view model is made.
 */
class LimitedDealViewModel(
    val savedStateHandle: SavedStateHandle,
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    application: Context,
    connectivityMonitor: ConnectivityMonitor,
    val imagePreloader: ImagePreloader,
) : RemoveViewModel(imageProcessor, billingManager, application, connectivityMonitor) {

    val homeState = MutableStateFlow(HomeUiState())

    /** Where the home banners come from: the remote config. */
    val billingRepository = RemoteConfigManager

    init {
        viewModelScope.launch { HomeServicesLoader(this@LimitedDealViewModel, context).load() }
    }
}
