package app.remove.scan

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

/** Sends the request for the given product id to the billing client and reports whether it answered with response code 0. */
class ProductAvailabilityCheck(
    private val productId: String,
    private val billing: PremiumBillingManager,
) {
    /**
     * Returns false straight away when there is no billing client yet.
     */
    suspend fun isAvailable(): Boolean {
        val client = billing.billingClient ?: return false
        val query = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(productId).build()
        val deferred = CompletableDeferred<BillingResult>()
        val listener = AcknowledgePurchaseResponseListener { deferred.complete(it) }
        client.acknowledgePurchase(query, listener)
        // Suspends until the listener completes the deferred, so this never returns if the client
        // never calls back.
        val result = deferred.await()
        return result.responseCode == 0
    }
}
