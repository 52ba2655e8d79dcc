package app.ads2

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Keeps one rewarded ad of one ad unit, loading the next one when asked. */
class RewardedHolder(val context: Context, val adUnitId: String) {
    var rewardedAd: RewardedAd? = null
    var loading: Boolean = false

    fun loadRewarded() {
        if (loading || rewardedAd != null) return
        loading = true
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                loading = false
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                rewardedAd = null
                loading = false
            }
        })
    }
}
