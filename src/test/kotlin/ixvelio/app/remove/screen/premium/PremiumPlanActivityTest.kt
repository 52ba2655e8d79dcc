/*
 * Opens PremiumPlanActivity with no billing service installed and checks the unpaid paths. On
 * open, the plan is a non-premium SubscriptionStatus with no billing plans. A purchase of a
 * hand-built ProductDetails ends in PurchaseFailed, an API connection dialog, and a user who is
 * still not premium. Firebase's default app is initialized before each test when it is missing.
 */
package ixvelio.app.remove.screen.premium

import android.os.Looper
import app.coroutines.AppBridge
import app.dialog.binding.EnhanceState
import app.premium.LoadingState
import com.android.billingclient.api.ProductDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paywall.SubscriptionStatus
import app.popup.ConnectionDialogFragment
import app.popup.ConnectionType

@RunWith(RobolectricTestRunner::class)
class PremiumPlanActivityTest {

    @Before
    fun initFirebase() {
        val context = RuntimeEnvironment.getApplication()
        // initializeApp throws when the default app already exists, so it is called only when
        // getApps lists none by that name.
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("test").build())
        }
    }

    @Test
    fun opensUnpaidAndWithoutPlansShowsTheEmptyState() {
        val activity = Robolectric.buildActivity(PremiumPlanActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val state = activity.getViewModel().uiState.value
        assertEquals(false, (state.plan as SubscriptionStatus).isPremium)
        assertTrue(state.billingPlans.orEmpty().isEmpty())
        assertFalse(AppBridge.isPremiumUser())
    }

    @Test
    fun purchaseWithoutBillingServiceFailsAndStaysUnpaid() {
        val activity = Robolectric.buildActivity(PremiumPlanActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = activity.getViewModel()
        // ProductDetails' String constructor is reached by reflection with access forced. The JSON
        // makes an inapp product pro_monthly with a one-time offer of 1990000 micros, that is 1.99
        // USD.
        val productDetails = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }
            .newInstance("""{"productId":"pro_monthly","type":"inapp","title":"Pro","name":"Pro","oneTimePurchaseOfferDetails":{"priceAmountMicros":1990000,"priceCurrencyCode":"USD","formattedPrice":"$1.99"}}""")

        // Only productDetail is given and plan is null; with no billing service installed, the
        // purchase has no store to complete against.
        viewModel.purchase(activity, EnhanceState(plan = null, productDetail = productDetails), false)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoadingState.PurchaseFailed, viewModel.loadingStatus.value)
        // No store to reach: the screen's purchase collector shows the API error dialog.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConnectionDialogFragment>().single()
        assertEquals(ConnectionType.API, dialog.type)
        assertFalse(AppBridge.isPremiumUser())
        assertEquals(false, (viewModel.uiState.value.plan as SubscriptionStatus).isPremium)
    }
}
