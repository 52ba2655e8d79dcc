/*
 * Caches at most one interstitial for the context and shows it on request. load passes this loader
 * to InterstitialLoadCallback with code 2. show answers false right away while a load is in flight
 * or nothing is cached, starting a load in the empty case. Otherwise InterstitialCallback variant
 * 0 reports the outcome and reloads once the ad shows.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.callbacks.InterstitialLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialLoader(
    val context: Context,
) {
    var ad: InterstitialAd? = null
    var loading: Boolean = false

    fun load() {
        // Skips the request if one is already pending or an ad is cached.
        if (loading || ad != null) return
        loading = true
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            InterstitialLoadCallback(this, 2)
        )
    }

    fun show(activity: Activity, callback: (Boolean) -> Unit) {
        if (loading) {
            callback(false)
            return
        }
        val interstitialAd = ad
        if (interstitialAd == null) {
            callback(false)
            load()
            return
        }
        interstitialAd.fullScreenContentCallback =
            InterstitialCallback(interstitialAd, callback, this, 0)
        interstitialAd.show(activity)
    }
}
