package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The shown app open ad's callback (ShowAppOpenAdContinuation, kind 1): when the ad closes or
 * fails to show, the ad is used up, the next one loads, and the waiting show resumes with whether
 * the ad ran.
 */
class AppOpenAdCallback(
    private val appOpenAds: AdsManager.AppOpenAds,
    private val continuation: CancellableContinuation<Boolean>,
    private val kind: Int,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() = finish(true)

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = finish(false)

    private fun finish(shown: Boolean) {
        appOpenAds.isShowingAd = false
        appOpenAds.loadAppOpenAd()
        if (continuation.isActive) continuation.resume(shown)
    }
}
