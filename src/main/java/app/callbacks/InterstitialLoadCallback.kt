/*
 * Serves two kinds of ad owner, chosen by variant: 2 means an InterstitialLoader, any other value
 * an InterstitialHolder, and the owner is cast to that type. Both callbacks store the ad, or null
 * on failure, and set the owner's loading flag to false.
 */
package app.callbacks

import app.ads.InterstitialLoader
import app.ads2.InterstitialHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Hands a loaded interstitial to its owner, or clears the owner's loading state on failure. */
class InterstitialLoadCallback(
    private val owner: Any,
    private val variant: Int,
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        // A variant that does not match the owner's actual type fails the cast with a
        // ClassCastException.
        when (variant) {
            2 -> {
                val loader = owner as InterstitialLoader
                loader.ad = ad
                loader.loading = false
            }

            else -> {
                val holder = owner as InterstitialHolder
                holder.interstitialAd = ad
                holder.loading = false
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (variant) {
            2 -> {
                val loader = owner as InterstitialLoader
                loader.ad = null
                loader.loading = false
            }

            else -> {
                val holder = owner as InterstitialHolder
                holder.interstitialAd = null
                holder.loading = false
            }
        }
    }
}
