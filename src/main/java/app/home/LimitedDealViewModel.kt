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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The home screen's view model: its [homeState] (banners, services, use cases) is loaded by
 * [HomeServicesLoader] when the view model is made, then its onboarding tip is queued.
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

    /** The popups queued to show, oldest first. */
    val popupState = MutableStateFlow(PopupUiState())

    /** The home onboarding hint (the service picked in onboarding, pointed at on home). */
    val instructionState = MutableStateFlow(OnboardingUiState())

    /** Where the home banners come from: the remote config. */
    val billingRepository = RemoteConfigManager

    init {
        viewModelScope.launch { HomeServicesLoader(this@LimitedDealViewModel, context).load(); onboardingTipsSequence() }
    }

    /**
     * Opens [deepLink] in the app that handles it, with [extras] if any; a malformed link or no
     * handler is logged rather than thrown (as HomeActions.openDeepLink).
     */
    fun openDeepLink(deepLink: String, extras: android.os.Bundle?) {
        runCatching {
            val intent = android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse(deepLink))
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            if (extras != null) intent.putExtras(extras)
            context.startActivity(intent)
        }.exceptionOrNull()?.let { timber.log.Timber.e(it) }
    }

    /** Adds [popup] after the popups already queued. */
    fun queuePopup(popup: Any) {
        popupState.update { PopupUiState(it.popups + popup) }
    }

    /** Whether the limited deal shows on home (it runs and the user is not Pro). */
    fun shouldShowLimitedDeal(): Boolean = homeState.value.let { it.isLimitedDealAvailable && !it.isProUser }

    /** Whether home offers the service [service]: as a tier tile or as a use case's card. */
    fun hasFeature(service: String): Boolean = homeState.value.containsService(service) || homeState.value.useCaseServiceItems.any { it.items.any { item -> item.id == service } }

    /**
     * The onboarding hint for the service [selector]: where it sits among home's tier 1 or tier 2
     * services, shown; null when home does not offer it.
     */
    fun findInstructionState(selector: String): OnboardingUiState? {
        val state = homeState.value
        val tier1 = state.homeTier1Services.indexOfFirst { it.service == selector }
        if (tier1 >= 0) {
            return OnboardingUiState(state.homeTier1Services[tier1], true, state.homeTier1Services.size, true, tier1)
        }
        val tier2 = state.homeTier2Services.indexOfFirst { it.service == selector }
        if (tier2 >= 0) {
            return OnboardingUiState(state.homeTier2Services[tier2], false, state.homeTier1Services.size, true, tier2)
        }
        return null
    }
}
