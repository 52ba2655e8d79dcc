/*
 * Decides whether the premium popup shows on app open, from two Gson-parsed fields plus a stored
 * timestamp read through AppBridge.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

import ixvelio.app.remove.IxveLioApplication

import va.AppContext

import app.coroutines.AppBridge

data class SubscriptionConfig(
    @SerializedName("should_show_premium_popup")
    val shouldShowPremiumPopupWhileOpeningApp: Boolean,
    @SerializedName("showing_premium_popup_threshold")
    val thresholdShowingTimeMs: Long
){
    val shouldShowPremiumPopup: Boolean
        get() {
            // Premium users and a false opening flag both block the popup before any stored time
            // is read.
            return if (AppBridge.isPremiumUser()) {
                false
            } else if (!shouldShowPremiumPopupWhileOpeningApp) {
                false
            } else IxveLioApplication.instance.let { ctx ->
                val now = System.currentTimeMillis()
                val saved = AppBridge.getLong(AppContext.get(), "LAST_TIME_SHOW_POPUP_PREMIUM")
                val elapsed = now - saved
                // The comparison is strict: with a threshold of 3000 and an elapsed 5000 it shows,
                // but exactly 3000 does not.
                if (elapsed > thresholdShowingTimeMs) {
                    return true
                }
                return false
            }
        }
}
