/*
 * Handles the daily limit dialog's buttons, and action chooses the behaviour. Each action logs a
 * TOOL_EDITOR_LIMIT_POPUP_CLICK_* event carrying the dialog's service as current_tool_name. Action
 * 0 closes the dialog. Action 1 starts the activity from EnhanceIntents.createIntent and then
 * closes the dialog. Every other action runs the ad flow, whose Boolean result goes to
 * ToolAdResultCallback with action 1.
 */
package app.popup

import analytics.AnalyticsHolder
import android.view.View
import app.ads2.AdLoaderSupplier
import app.ads2.RewardedHolder
import app.premium.EnhanceIntents
import androidx.core.os.bundleOf

// action 0: close, 1: remove the limit, anything else: watch an ad
internal class ToolLimitPopupClickListener(
    private val dialog: DailyLimitDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.dismissAllowingStateLoss()
                val bundle = bundleOf(
                    "current_tool_name" to dialog.getService()
                )
                AnalyticsHolder.get().logEvent("TOOL_EDITOR_LIMIT_POPUP_CLICK_CLOSE",
                    bundle)
            }
            1 -> {
                val context = dialog.requireContext()
                // The activity is started before the dismissal below, while requireContext still
                // has a context to return.
                dialog.startActivity(EnhanceIntents.createIntent(context, "daily_limit_popup", null, 12))
                val bundle = bundleOf(
                    "current_tool_name" to dialog.getService()
                )
                AnalyticsHolder.get().logEvent("TOOL_EDITOR_LIMIT_POPUP_CLICK_REMOVE_LIMIT",
                    bundle)
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                val bundle = bundleOf(
                    "current_tool_name" to dialog.getService()
                )
                AnalyticsHolder.get().logEvent("TOOL_EDITOR_LIMIT_POPUP_CLICK_WATCH_ADS",
                    bundle)
                val adsManager = dialog.lazyTracker.value
                val activity = dialog.requireActivity()
                val callback = ToolAdResultCallback(dialog, 1)
                if (!adsManager.canShowAds()) {
                    // Without ads the reward is granted right away
                    callback(true)
                } else {
                    // The holder is only resolved on the path where ads can be shown; its first
                    // access below creates it, and later accesses reuse it.
                    val rewardedAds = lazy { AdLoaderSupplier(adsManager, 3).invoke() as RewardedHolder }
                    if (rewardedAds.value.rewardedAd != null) {
                        // Success is reported only from the lambda passed to show.
                        rewardedAds.value.rewardedAd?.show(activity) { callback(true) }
                    } else {
                        // When no rewarded ad is ready, this starts loading one and meanwhile
                        // shows an interstitial. The interstitial's Boolean goes straight to the
                        // callback, so false leads to the warning toast.
                        rewardedAds.value.loadRewarded()
                        adsManager.showInterstitialAd(activity) { callback(it) }
                    }
                }
            }
        }
    }
}
