/*
 * Runs the splash start-up sequence and ends by setting the view model's navigation state. It
 * marks loading, then, when the "sign_in_firebase" app has a signed-in user, starts a user sync
 * and re-registers the auth listener. It then awaits the confirm dialog step, preloads
 * limited-deal images and readies ads. First launches go to onboarding; otherwise a splash ad is
 * tried before the home state.
 */
package app.splash

import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.remove.scan.RemoteConfigManager
import repository.SubscriptionAuthListener
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import app.coroutines.AppBridge
import va.AppContext

internal class SplashFlow(
    private val viewModel: SplashViewModel,
    private val activity: SplashScreenActivity
) {
    suspend fun run() {
        val loading = viewModel.isLoading
        // Compare-and-set retry loop that sets the flag to true whatever it held before.
        do { val current = loading.value } while (!loading.compareAndSet(current, true))

        if (FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser != null) {
            viewModel.viewModelScope.launch { UserInfoSync(viewModel).run() }

            val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            // Removes the listener an earlier run added, so repeated runs keep one registered.
            authListener?.let { auth.removeAuthStateListener(it) }
            authListener = SubscriptionAuthListener(viewModel.userRepository).also { auth.addAuthStateListener(it) }
        }

        // Suspends until the dialog step and any coroutines it launches have finished.
        coroutineScope { ConfirmDialogAction(viewModel).run() }

        // Failures while preloading or reading flags are swallowed; the preloader state below is
        // set to true either way.
        runCatching {
            val preloader = viewModel.imagePreloader
            preloader.reset()
            preloader.prepare()
            val flags = RemoteConfigManager.featureFlags()
            if (flags != null && flags.isLimitedDealAvailable) {
                flags.iamBgUrl?.let { preloader.preload(it) }
                flags.proPageBgUrl?.let { preloader.preload(it) }
                flags.bottomBannerUrl?.let { preloader.preload(it) }
            }
        }
        viewModel.imagePreloaderState.value = true

        val adsManager = viewModel.adManager
        adsManager.initialize(activity)

        if (adsManager.canShowAds()) {
            adsManager.interstitialAds.value.loadInterstitial()
            adsManager.interstitialAdsSecondary.value.loadInterstitial()
            adsManager.interstitialAdsTertiary.value.loadInterstitial()
        }
        if (adsManager.canShowAds()) {
            viewModel.adLoadDelaySequence()
        }

        val context = AppContext.context()
        val key = "IS_ONBOARDING_SHOWN"
        // With no stored flag the default false counts as a first launch, which skips the splash
        // ad.
        if (!AppBridge.getBoolean(context, key, false)) {
            val lc = viewModel.isLoading
            do { val cur = lc.value } while (!lc.compareAndSet(cur, false))
            val nav = viewModel.navigationState
            do { val cur = nav.value } while (!nav.compareAndSet(cur, OnboardingState))
            return
        }

        val shown = viewModel.showSplashAd(activity)
        val lc = viewModel.isLoading
        do { val cur = lc.value } while (!lc.compareAndSet(cur, false))
        val nav = viewModel.navigationState
        // BlurBgState receives true when no splash ad was shown.
        do { val cur = nav.value } while (!nav.compareAndSet(cur, BlurBgState(!shown)))
    }

    private companion object {
        @Volatile
        var authListener: FirebaseAuth.AuthStateListener? = null
    }
}
