/*
 * Builds a PremiumBillingManager whose ConnectivityMonitor is a dynamic proxy that throws on any
 * call, then launches a billing flow for a one-time product before the billing client has
 * connected. ProductDetails has no public constructor, so its String constructor is opened by
 * reflection and given a product JSON, which lets real BillingFlowParams be built. The test
 * expects the manager not to be ready, the flow to return response code -1, and isPremium's first
 * value to be false.
 */
package app.remove.scan

import org.robolectric.RuntimeEnvironment
import android.app.Activity
import app.network.auth.ConnectivityMonitor
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PremiumBillingManagerTest {

    @Test
    fun unconnectedClientRefusesTheBillingFlowAndReportsNoPremium() = runBlocking {
        // Every method call on this proxy throws UnsupportedOperationException, so any use of the
        // monitor on this path would surface as an exception.
        val api = Proxy.newProxyInstance(
            ConnectivityMonitor::class.java.classLoader,
            arrayOf(ConnectivityMonitor::class.java)
        ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor
        val manager = PremiumBillingManager(RuntimeEnvironment.getApplication(), RemoteConfigManager, api)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // setAccessible lifts the constructor's visibility check. The JSON supplies productId,
        // type and a one-time purchase offer for the details object.
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        val details = constructor.newInstance(
            """{"productId":"premium_lifetime","type":"inapp","title":"Premium","name":"Premium",""" +
                """"description":"","skuDetailsToken":"token","oneTimePurchaseOfferDetails":""" +
                """{"priceAmountMicros":1000000,"priceCurrencyCode":"USD","formattedPrice":"$1.00"}}"""
        )
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
        ).build()

        val result = manager.launchBillingFlow(activity, params)

        assertFalse(manager.isReady())
        // -1 is the billing library's SERVICE_DISCONNECTED code, returned because the client never
        // connected.
        assertEquals(-1, result.responseCode)
        // first() suspends until the flow emits once, then reads that value.
        assertFalse(manager.isPremium.first())
    }
}
