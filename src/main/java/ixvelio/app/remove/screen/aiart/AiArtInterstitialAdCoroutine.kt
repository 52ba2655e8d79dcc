/*
 * Shows an interstitial when allowed, waits 300 ms, then always starts the transform.
 */
package ixvelio.app.remove.screen.aiart

import kotlinx.coroutines.delay

internal suspend fun AiArtActivity.showInterstitialAndTransform() {
    if (lazyHelper.canShowAds()) {
        lazyHelper.showInterstitialAd(this) { }
        delay(300L)
    }
    getViewModel2().startTransform()
}
