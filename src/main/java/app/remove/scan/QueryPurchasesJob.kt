/*
 * Turns the billing client's callback-based queryPurchasesAsync into a suspend call: the listener
 * completes a CompletableDeferred, and run awaits it. The purchase list is returned only when the
 * response code is 0 (OK) and the list is non-null. Otherwise the result is null, and it is also
 * null when the owner has no client.
 */
package app.remove.scan

import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesResult
import java.util.AbstractCollection
import kotlinx.coroutines.CompletableDeferred

internal class QueryPurchasesJob(
    private val productType: String?,
    private val owner: PremiumBillingManager,
) {
    suspend fun run(): List<com.android.billingclient.api.Purchase>? {
        // A null product type is rejected before any client call.
        if (productType == null) {
            throw IllegalArgumentException("Product type must be set")
        }
        val client = owner.billingClient ?: return null

        val deferred = CompletableDeferred<PurchasesResult>()
        val listener = PurchasesResponseListener { billingResult, list -> deferred.complete(PurchasesResult(billingResult, list)) }

        // The client schedules the query; one it could not schedule still answers the listener.
        client.queryPurchasesAsync(productType, listener)

        val result = deferred.await()
        val purchases = result.purchasesList
        return if (purchases != null && result.billingResult.responseCode == 0) purchases else null
    }
}
