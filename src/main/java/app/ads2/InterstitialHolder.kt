package app.ads2

import android.content.Context
import app.callbacks.InterstitialLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

/** Keeps one interstitial of one ad unit, loading the next one when asked. */
class InterstitialHolder(val context: Context, val adUnitId: String) {
    var interstitialAd: InterstitialAd? = null
    var loading: Boolean = false

    fun loadInterstitial() {
        if (loading || interstitialAd != null) return
        loading = true
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(this, 0))
    }
}
