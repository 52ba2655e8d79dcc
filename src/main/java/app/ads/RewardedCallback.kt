/*
 * A full-screen callback for a rewarded ad. Variant 0 pairs with a RewardedLoader, and any other
 * value with a RewardedHolder. result is the flag RewardListener sets. On dismiss the caller
 * receives it, so closing before the reward gives false. Variant 0 clears and reloads as soon as
 * the ad shows. Other variants do that only after dismissal. A failed show reports true.
 */
package app.ads

import app.ads2.RewardedHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

class RewardedCallback(
    private val ad: com.google.android.gms.ads.rewarded.RewardedAd,
    private val callback: (Boolean) -> Unit,
    private val result: Ref.BooleanRef,
    private val owner: Any,
    private val variant: Int,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        when (variant) {
            0 -> {
                ad.fullScreenContentCallback = null
                callback(result.element)
            }

            else -> {
                ad.fullScreenContentCallback = null
                callback(result.element)
                // Throws ClassCastException unless the owner is a RewardedHolder.
                val holder = owner as RewardedHolder
                holder.rewardedAd = null
                holder.loadRewarded()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (variant) {
            0 -> {
                val loader = owner as RewardedLoader
                loader.ad = null
                loader.load()
            }

            else -> super.onAdShowedFullScreenContent()
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (variant) {
            0 -> {
                ad.fullScreenContentCallback = null
                callback(true)
            }

            else -> {
                ad.fullScreenContentCallback = null
                callback(true)
            }
        }
    }
}
