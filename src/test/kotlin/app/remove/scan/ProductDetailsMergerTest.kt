package app.remove.scan

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.aitools.remoteConfig
import app.aitools.waitFor
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.billing.PlayBillingService
import standin.billing.installPlayBilling
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProductDetailsMergerTest {

    @After
    fun clearPlans() = remoteConfig("PREMIUM_PLANS", null)

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** The paywall's plans come from the subscription and in-app loaders, each asking the store for its plans' ids. */
    @Test
    fun paywallAsksTheStoreForEachPlanUnderItsTypeAndShowsThePlansInRemoteOrder() {
        val app = RuntimeEnvironment.getApplication()
        installPlayBilling(app)
        // A typed plan is asked for under its type only; an untyped one under both; a hidden one not at all.
        remoteConfig(
            "PREMIUM_PLANS",
            """[{"product_id":"premium_monthly","type":"subs"},{"product_id":"premium_weekly","show":false},""" +
                """{"product_id":"premium_lifetime","type":"inapp"},{"product_id":"premium_yearly"}]"""
        )
        shadowOf(app).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        settle()
        // Home's Pro button opens the plan screen, which loads its plans.
        val view = home.window.decorView
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 540f, 64f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 540f, 64f, 0))
        settle()
        val intent = shadowOf(home).nextStartedActivity
        val viewModel = Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get().getViewModel()

        waitFor { viewModel.uiState.value.billingPlans.orEmpty().isNotEmpty() }
        assertTrue(PlayBillingService.calls.toString(), PlayBillingService.calls.contains("details subs premium_monthly,premium_yearly"))
        assertTrue(PlayBillingService.calls.toString(), PlayBillingService.calls.contains("details inapp premium_lifetime,premium_yearly"))
        // Subscriptions first, each kind in the remote order; the store sells yearly only as a subscription.
        assertEquals(listOf("premium_monthly", "premium_yearly", "premium_lifetime"), viewModel.uiState.value.billingPlans!!.map { it.productId })
        assertEquals(listOf("subs", "subs", "inapp"), viewModel.uiState.value.billingPlans!!.map { it.productDetail.productType })
        assertFalse(viewModel.uiState.value.billingPlans!!.any { it.productId == "premium_weekly" })
        assertEquals(true, viewModel.uiState.value.billingPlans!!.first { it.productId == "premium_lifetime" }.plan?.isInApp())
    }
}
