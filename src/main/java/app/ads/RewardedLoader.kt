package app.ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Keeps at most one rewarded ad ready, like [InterstitialLoader]. */
class RewardedLoader(val context: Context, val adUnitId: String) {
    var ad: RewardedAd? = null
    var loading: Boolean = false

    fun load() {
        if (loading || ad != null) return
        loading = true
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                ad = rewardedAd
                loading = false
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                ad = null
                loading = false
            }
        })
    }
}
