/*
 * Keeps the signed-in user's plan state in step with the backend. Firebase supplies the user id,
 * backend calls return user info or a payment URL, and syncSubscriptionState writes the derived
 * plan flags and web subscription details through AppBridge. Each backend call goes through
 * CommonUtils.safeApiCall and turns any error into null. Subscription expiry is judged against
 * getCachedTimeMillis, not read straight from the device clock. Sign-in runs verifyCredential and
 * then delayThirtySeconds, while logout signs out and resets the plan flag, the expiry and the
 * stored user id.
 */
package app.remove.scan

import android.app.Activity
import app.cache.PrefsCache
import va.AppContext
import app.delayed.DensityUtils
import app.dispatch2.BitmapLoader
import app.firebase.AppStrings
import app.network.auth.ConnectivityMonitor
import app.coroutines.AppBridge
import app.settings.ProFlagBlock
import app.work.CommonUtils
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeoutOrNull
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.UserInfo

class SubscriptionRepository(
    val api: ConnectivityMonitor,
    private val prefs: PrefsCache,
) {

    /** The NTP clock, read by SaveCounterInitializer for the save counter's day. */
    val timeProvider: PrefsCache get() = prefs

    /** The sign-in user's id, or null when nobody is signed in. */
    fun fetchUserId(): String? =
        FirebaseAuth.getInstance(AppStrings.getApp("sign_in_firebase")).currentUser?.uid

    /**
     * Returns null when DelayBlock has not finished within 30,000 ms.
     */
    suspend fun delayThirtySeconds(): String? {
        return withTimeoutOrNull(30000L, DelayBlock())
    }

    /**
     * When no time is cached, the store is refreshed once and read again; only if that also yields
     * null does the device clock serve.
     */
    fun getCachedTimeMillis(): Long {
        return prefs.readTime() ?: run {
            prefs.store.refresh()
            prefs.readTime() ?: System.currentTimeMillis()
        }
    }

    suspend fun fetchUpdatePaymentUrl(userId: String): String? {
        return when (val result = CommonUtils.safeApiCall(updatePaymentUrlBlock(this, userId))) {
            is CustomResult.Error -> null
            is CustomResult.Success -> result.data.updateUrl
        }
    }

    suspend fun fetchUser(userId: String): UserInfo? {
        return when (val result = CommonUtils.safeApiCall(userInfoBlock(this, userId))) {
            is CustomResult.Error -> null
            is CustomResult.Success -> result.data.userData?.user
        }
    }

    /** Stores the signed-in user and the plan the backend reports for it. */
    suspend fun saveUser(user: UserInfo, key: String?) {
        // A null key is stored as an empty user id.
        syncSubscriptionState(user, key ?: "")
    }

    suspend fun syncSubscriptionState(user: UserInfo, key: String) {
        AppBridge.storeUserId(key)

        // Expiry is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms before the
        // comparison; a missing date counts as 0 and so never passes, and a null subscriber hands
        // null to orFalse.
        val isActive = AppBridge.orFalse(user.subscriber?.let {
            val expiryMillis = TimeUnit.SECONDS.toMillis(it.expireDate?.toLong() ?: 0L)
            expiryMillis > getCachedTimeMillis()
        })
        val isV2Active = AppBridge.orFalse(user.subscriberV2?.let {
            val expiryMillis = TimeUnit.SECONDS.toMillis(it.expiresDate?.toLong() ?: 0L)
            // A V2 record also needs a subPackage other than free.
            expiryMillis > getCachedTimeMillis() && it.subPackage != "free"
        })
        val isPro = isActive || isV2Active

        AppBridge.applyPlanFlag(isPro)
        // The Appsumo flag can only be true while the V2 plan is active.
        val isAppsumo = if (isV2Active) {
            AppBridge.orFalse(user.subscriberV2?.isFromAppsumo)
        } else {
            false
        }
        ProFlagBlock(isAppsumo).apply(AppContext.get())
        AppBridge.putString(AppContext.get(), "USER_ID", user.userId ?: "")
        AppBridge.putBoolean(AppContext.get(), "IS_PRICING_PLAN_V2", isV2Active)

        // Branch order matters: when both plans are active, the first subscriber's URL, id and
        // expiry win.
        when {
            isActive -> {
                val activeSub = user.subscriber
                val updateUrl = activeSub?.updateUrl ?: ""
                AppBridge.putString(AppContext.get(), "UPDATE_PAYMENT_URL", updateUrl)
                val subId = activeSub?.subscriptionId ?: ""
                AppBridge.putString(AppContext.get(), "WEB_SUBSCRIPTION_ID", subId)

                val activeExpiry = activeSub?.expireDate
                val expiryMillis = TimeUnit.SECONDS.toMillis(activeExpiry?.toLong() ?: 0L)
                AppBridge.awaitExpiry(expiryMillis)
            }
            // Neither plan active: only WEB_SUBSCRIPTION_ID is cleared, and UPDATE_PAYMENT_URL
            // keeps its earlier value.
            !isV2Active -> {
                AppBridge.putString(AppContext.get(), "WEB_SUBSCRIPTION_ID", "")
            }
            else -> {
                val v2 = user.subscriberV2
                // For V2 plans the update URL is written only in the Appsumo case.
                if (AppBridge.orFalse(v2?.isFromAppsumo)) {
                    AppBridge.putString(AppContext.get(), "UPDATE_PAYMENT_URL", "https://appsumo.com/account/products/")
                }
                val expiresDate = user.subscriberV2?.expiresDate
                val expiryMillis = TimeUnit.SECONDS.toMillis(expiresDate?.toLong() ?: 0L)
                AppBridge.awaitExpiry(expiryMillis)
                val v2SubId = user.subscriberV2?.subscriptionId ?: ""
                AppBridge.putString(AppContext.get(), "WEB_SUBSCRIPTION_ID", v2SubId)
            }
        }
    }

    suspend fun verifyCredential(activity: Activity, credential: AuthCredential): Boolean {
        // A timeout yields null, which orFalse receives in place of a result.
        return AppBridge.orFalse(withTimeoutOrNull(30000L, VerifyCredentialBlock(credential, activity)))
    }

    /**
     * Null means the credential failed verification or the wait timed out.
     */
    suspend fun verifyAndWait(activity: Activity, credential: AuthCredential): String? {
        if (verifyCredential(activity, credential)) {
            return delayThirtySeconds()
        }
        return null
    }

    suspend fun logout() {
        val key = AppStrings.getApp("sign_in_firebase")
        val auth = FirebaseAuth.getInstance(key)
        auth.signOut()

        // The plan flag, the expiry and the user id are reset to false, 0 and empty, matching a
        // user with no plan.
        AppBridge.applyPlanFlag(false)
        AppBridge.awaitExpiry(0L)
        AppBridge.storeUserId("")
    }
}
