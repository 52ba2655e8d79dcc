package app.remove.scan

import com.android.billingclient.api.c_2
import com.android.billingclient.api.e_2
import kotlinx.coroutines.CompletableDeferred
import params.ProductQuery

/** Sends the request for the given product id to the billing client and reports whether it answered with response code 0. */
class ProductAvailabilityCheck(
    private val productId: String,
    private val billing: BillingManager,
) {
    /**
     * Returns false straight away when there is no billing client yet.
     */
    suspend fun isAvailable(): Boolean {
        val client = billing.billingClient ?: return false
        val query = ProductQuery(0).apply { id = productId }
        val deferred = CompletableDeferred<e_2>()
        val listener = c_2()
        listener.a = deferred
        client.a(query, listener)
        // Suspends until the listener completes the deferred, so this never returns if the client
        // never calls back.
        val result = deferred.await()
        return result.a == 0
    }
}
