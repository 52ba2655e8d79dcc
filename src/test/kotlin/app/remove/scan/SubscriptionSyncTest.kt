/*
 * Runs SubscriptionRepository.syncSubscriptionState on hand-built UserInfo values and checks what
 * it leaves in AppBridge: the plan flag, subscription id, user id and payment URL. The
 * repository's ConnectivityMonitor is a proxy that throws on any call, so these paths must
 * complete without it. The clock test relies on the device-time fallback. Expiry times are built
 * with seconds() relative to now, so each plan is in the past or future whenever the test runs.
 */
package app.remove.scan

import app.cache.PrefsCache
import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.network.model.Subscriber
import ixvelio.app.remove.network.model.SubscriberV2
import ixvelio.app.remove.network.model.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscriptionSyncTest {

    private val context = RuntimeEnvironment.getApplication()

    private val repository = SubscriptionRepository(
        Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as ConnectivityMonitor,
        org.koin.java.KoinJavaComponent.get(PrefsCache::class.java)
    )

    /**
     * Converts now plus an offset in milliseconds to epoch seconds: seconds(-60_000) is one minute
     * ago and seconds(86_400_000) is one day ahead.
     */
    private fun seconds(fromNowMillis: Long) = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() + fromNowMillis)

    /**
     * Only the expiry and the package vary; the other constructor arguments are fixed.
     */
    private fun v2(expires: Long, subPackage: String) =
        SubscriberV2(expires, null, null, null, null, null, null, null, null, subPackage, "v2-sub", null)

    @Test
    fun anExpiredPlanOrAV2PlanOnTheFreePackageLeavesTheUserUnpaid() = runBlocking {
        // An old web subscription id is stored first, so the test can see the sync clear it to an
        // empty string.
        AppBridge.putString(context, "WEB_SUBSCRIPTION_ID", "old")
        // The v1 plan expired a minute ago, and the v2 plan runs one more day but on the "free"
        // package, so neither makes the user premium. The user id "u1" is still stored.
        val user = UserInfo(
            "u1", "u1@example.com",
            Subscriber(seconds(-60_000), null, "sub-1", null, null),
            v2(seconds(86_400_000), "free")
        )
        repository.syncSubscriptionState(user, "key")

        assertFalse(AppBridge.isPremiumUser())
        assertEquals("", AppBridge.getString(context, "WEB_SUBSCRIPTION_ID"))
        assertEquals("u1", AppBridge.getString(context, "USER_ID"))
    }

    @Test
    fun aLiveWebPlanMakesTheUserProUntilLogout() = runBlocking {
        val user = UserInfo("u2", null, Subscriber(seconds(86_400_000), null, "sub-2", null, "https://pay.example/u2"), null)
        repository.syncSubscriptionState(user, "key")

        assertTrue(AppBridge.isPremiumUser())
        assertEquals("sub-2", AppBridge.getString(context, "WEB_SUBSCRIPTION_ID"))
        assertEquals("https://pay.example/u2", AppBridge.getString(context, "UPDATE_PAYMENT_URL"))

        // logout must drop the premium flag that the sync set.
        repository.logout()
        assertFalse(AppBridge.isPremiumUser())
    }

    @Test
    fun withNoNtpAnswerTheClockFallsBackOnTheDeviceTime() {
        // The monitor throws on any call, so the cached time has to come from the device and must
        // lie within a minute of System.currentTimeMillis().
        val time = repository.getCachedTimeMillis()
        assertTrue(Math.abs(time - System.currentTimeMillis()) < 60_000L)
    }
}
