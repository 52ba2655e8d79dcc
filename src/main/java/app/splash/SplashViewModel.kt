package app.splash

import app.ads2.AdsManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import config.StateFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImagePreloader
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import app.remove.scan.SubscriptionRepository
import ixvelio.app.remove.ads.admob.AdsConfig
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import app.remove.ui2.RemoveViewModel
import kotlin.random.Random
import kotlin.random.nextInt

class SplashViewModel(
    imageProcessor: ImageProcessor,
    private val billingManager: PremiumBillingManager,
    application: Context,
    connectivityMonitor: ConnectivityMonitor,
    val imagePreloader: ImagePreloader,
    val adManager: AdsManager,
    val userRepository: SubscriptionRepository
) : RemoveViewModel(imageProcessor, billingManager, application, connectivityMonitor) {

    val isLoading = MutableStateFlow(true)

    val navigationState = MutableStateFlow<SplashState?>(null)

    /** Null until the splash has preloaded the limited deal's images ([SplashFlow]); then true. */
    val imagePreloaderState = MutableStateFlow<Boolean?>(null)

    /** Each splash state once set, as the intent of the screen it opens. */
    val navigation: Flow<Intent> = navigationState.filterNotNull().map { state ->
        when (state) {
            OnboardingState -> Intent(context, OnboardingActivity::class.java)
            is BlurBgState -> Intent(context, HomeComposeActivity::class.java)
        }
    }

    /** Starts the app's start-up jobs and the splash work ([SplashFlow]) in the view model's scope. */
    fun start(activity: SplashScreenActivity) {
        ixvelio.app.remove.IxveLioApplication.instance.startJobs()
        viewModelScope.launch { SplashFlow(this@SplashViewModel, activity).run() }
    }

    suspend fun syncPurchases() {
        val connected = billingManager.connectClient()
        if (!connected) return
        // The client is disconnected before the purchases flow is read; the current value from
        // first() is still used.
        billingManager.disconnect()
        val purchases: List<Purchase>? = billingManager.purchasesState.first()
        // Only the first purchase whose a() equals 1 is passed on; with none, handlePurchase gets
        // null.
        val purchase = purchases.orEmpty().firstOrNull { it.purchaseState == 1 }?.let { Pair(it, null) }
        handlePurchase(purchase)
    }

    /**
     * Loads the app open ad for the next splash while ads may show; returns once it loaded or
     * failed (no fill). [adLoadDelaySequence] gives it 10 seconds at most.
     */
    suspend fun loadAd() {
        if (!adManager.canShowAds()) return
        suspendCancellableCoroutine<Unit> { continuation ->
            adManager.appOpenAds.load { if (continuation.isActive) continuation.resume(Unit) }
        }
    }

    suspend fun showSplashAd(activity: SplashScreenActivity): Boolean {
        if (!RemoteConfigManager.isAdsEnabled()) return false

        val config: AdsConfig = StateFormatter.getConfigValue(AdsConfig::class.java, "ADS_CONFIG")
            ?: AdsConfig(50, "inter")

        // The roll covers 0 to 99 inclusive, so with 50 it passes for 50 of 100 values.
        val roll = Random.nextInt(0 until 100)
        if (roll >= config.showSplashAdPercent) return false

        val showInter = config.shouldShowInterAd
        if (adManager.canShowAds()) {
            if (showInter) {
                adManager.splashAds.showSplashInterstitial(activity)
            } else {
                adManager.splashAds.showSplashAppOpen(activity)
            }
        }
        // True is returned once the roll passes, even if canShowAds blocked the ad.
        return true
    }
}
