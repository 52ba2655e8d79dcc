package app.ads2

import android.app.Activity
import android.content.Context
import app.ads.InterstitialCallback
import app.coroutines.AppBridge
import app.remove.scan.RemoteConfigManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The app's ads: one interstitial kept ready between screens, and the splash ads. Ads show only
 * while remote config enables them and the user has no premium plan.
 */
class AdsManager(@JvmField val context: Context) {
    val interstitialAds: Lazy<InterstitialHolder> = lazy { AdLoaderSupplier(this, 0).invoke() as InterstitialHolder }
    val interstitialAdsSecondary: Lazy<InterstitialHolder> = lazy { AdLoaderSupplier(this, 1).invoke() as InterstitialHolder }
    val interstitialAdsTertiary: Lazy<InterstitialHolder> = lazy { AdLoaderSupplier(this, 2).invoke() as InterstitialHolder }
    val interstitial: InterstitialHolder by interstitialAds

    /** The app open ad kept loaded for the next splash. */
    val appOpenAds = AppOpenAds()

    val splashAds = SplashAds()

    /** Set by the first initialize; the base screen initializes only once. */
    var initialized = false

    fun initialize(activity: Activity) {
        initialized = true
        if (canShowAds()) interstitial.loadInterstitial()
    }

    fun canShowAds(): Boolean = RemoteConfigManager.isAdsEnabled() && !AppBridge.isPremium()

    /** A banner for a screen's ad slot, loading; null while ads may not show. */
    fun adView(): android.view.View? =
        if (canShowAds()) com.google.android.gms.ads.AdView(context).also { it.setAdSize(com.google.android.gms.ads.AdSize.BANNER); it.adUnitId = BANNER_AD_UNIT_ID; it.loadAd(AdRequest.Builder().build()) } else null

    /** Tells the owner, once it is started, whether ads may show. */
    fun observe(owner: androidx.lifecycle.LifecycleOwner, callback: (Boolean) -> Unit) {
        owner.lifecycle.coroutineScope.launchWhenStarted { callback(canShowAds()) }
    }

    /**
     * Shows the ready interstitial; callback gets true once it is closed, and false at once when
     * ads are off or none is loaded (a load then starts for next time).
     */
    fun showInterstitialAd(activity: Activity, callback: (Boolean) -> Unit) {
        val ad = interstitial.interstitialAd
        if (!canShowAds() || ad == null) {
            callback(false)
            if (canShowAds()) interstitial.loadInterstitial()
            return
        }
        ad.fullScreenContentCallback = InterstitialCallback(ad, callback, interstitial, 1)
        ad.show(activity)
    }

    inner class AppOpenAds {
        @JvmField var appOpenAd: AppOpenAd? = null

        /** The manager that owns this ad (ShowAppOpenAdContinuation asks it whether ads may show). */
        @JvmField val adsManager: AdsManager = this@AdsManager
        /** The activity an app open ad would show over; none until one is set. */
        @JvmField var currentActivity: Activity? = null
        @JvmField var isShowingAd = false
        /** Set to skip the next show only (consumed by ShowAppOpenAdContinuation). */
        @JvmField var skipNextShow = false
        /** When the held ad loaded (ms since the epoch); an ad older than four hours is reloaded. */
        @JvmField var loadTime = 0L

        /** Drops the held ad and loads the next one. */
        fun loadAppOpenAd() {
            appOpenAd = null
            load { if (appOpenAd != null) loadTime = java.util.Date().time }
        }

        /** Loads the next app open ad; [onDone] runs once it loaded or failed. */
        fun load(onDone: () -> Unit = {}) {
            AppOpenAd.load(context, APP_OPEN_AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    onDone()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    appOpenAd = null
                    onDone()
                }
            })
        }
    }

    inner class SplashAds {
        /** Suspends until the interstitial closes or fails; true when one was shown. */
        suspend fun showSplashInterstitial(activity: Activity): Boolean = suspendCancellableCoroutine { continuation ->
            showInterstitialAd(activity) { shown -> if (continuation.isActive) continuation.resume(shown) }
        }

        /** Loads an app open ad and shows it; false when none fills. */
        suspend fun showSplashAppOpen(activity: Activity): Boolean = suspendCancellableCoroutine { continuation ->
            AppOpenAd.load(context, APP_OPEN_AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            if (continuation.isActive) continuation.resume(true)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                            if (continuation.isActive) continuation.resume(false)
                        }
                    }
                    ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
    }

    companion object {
        private const val APP_OPEN_AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID"
        private const val BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"
    }
}
