/*
 * A full-screen callback for an interstitial ad, shared by two owners chosen by variant: 0 means
 * an InterstitialLoader, any other value an InterstitialHolder. When the ad shows, the owner's
 * cached ad is cleared and a new load starts. On dismiss or failure the callback is detached from
 * the ad, and the caller receives true or false.
 */
package app.ads

import app.ads2.InterstitialHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialCallback(
    private val ad: com.google.android.gms.ads.interstitial.InterstitialAd,
    private val callback: ((Boolean) -> Unit)?,
    private val owner: Any,
    private val variant: Int,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        when (variant) {
            0 -> {
                // Detaching drops the ad's reference to this object, so it can't fire again for a
                // later show.
                ad.fullScreenContentCallback = null
                callback?.invoke(true)
            }

            else -> {
                ad.fullScreenContentCallback = null
                callback?.invoke(true)
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (variant) {
            0 -> {
                // Throws ClassCastException if variant 0 is paired with any owner other than an
                // InterstitialLoader.
                val loader = owner as InterstitialLoader
                loader.ad = null
                loader.load()
            }

            else -> {
                val holder = owner as InterstitialHolder
                holder.interstitialAd = null
                holder.loadInterstitial()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (variant) {
            0 -> {
                ad.fullScreenContentCallback = null
                callback?.invoke(false)
            }

            else -> {
                ad.fullScreenContentCallback = null
                callback?.invoke(false)
            }
        }
    }
}
