package app.dispatch2

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingProxyHandlerTest {

    @Test
    fun setupAndDisconnectionCallbacksTrackTheConnection() {
        val listener = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(BillingClientStateListener::class.java), BillingProxyHandler(0)
        ) as BillingClientStateListener

        listener.onBillingSetupFinished(BillingResult.newBuilder().build())
        assertTrue(InAppPurchaseBillingClientWrapper.isServiceConnected.get())
        listener.onBillingServiceDisconnected()
        assertFalse(InAppPurchaseBillingClientWrapper.isServiceConnected.get())
    }
}
