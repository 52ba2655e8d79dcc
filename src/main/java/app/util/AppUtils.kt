package app.util

import android.content.SharedPreferences
import app.coroutines.AppBridge

/**
 * Small helpers of the remove screens: null-safe flags, preference reads and the watermark check.
 */
object AppUtils {
    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false

    /**
     * The watermark is only put on images of users without an active subscription.
     */
    @JvmStatic
    fun isWatermarkAllowed(): Boolean = !AppBridge.isSubscribed()

    /** Whether the user has premium (no size cap on saves). */
    @JvmStatic
    fun isPremium(): Boolean = AppBridge.isPremium()

    /** The app's premium flag as a flow (FlowCollectCoroutine collects it for home). */
    @JvmStatic
    fun stateFlow(): kotlinx.coroutines.flow.Flow<Boolean> = AppBridge.premiumFlow()

    @JvmStatic
    fun getBoolean(preferences: SharedPreferences, key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)
}
