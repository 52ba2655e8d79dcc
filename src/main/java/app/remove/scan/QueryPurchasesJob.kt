package app.remove.scan

import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzie
import app.core.TaskRunner
import java.util.AbstractCollection
import kotlinx.coroutines.CompletableDeferred

internal class QueryPurchasesJob(
    private val productType: String?,
    private val owner: BillingManager,
) {
    /**
     * Throws when productType is null; returns null without a client, on a non-zero response code,
     * or when the purchase list is absent.
     */
    suspend fun run(): AbstractCollection<*>? {
        if (productType == null) {
            throw IllegalArgumentException("Product type must be set")
        }
        // No billing client means nothing to query, so null comes back without waiting.
        val client = owner.billingClient ?: return null

        val deferred = CompletableDeferred<com.android.billingclient.api.m_2>()
        val listener = com.android.billingclient.api.c_2()
        listener.a = deferred

        // The query could not be scheduled: report a missing result with an empty purchase list
        if (com.android.billingclient.api.b_2.g(
                com.android.billingclient.api.s_2(client, listener, productType),
                30000L,
                TaskRunner(27, client, listener, false),
                client.r(),
                client.f(),
            ) == null
        ) {
            // Feeds the failure to the listener so the deferred still completes and the await
            // below cannot hang.
            val billingResult = client.u()
            client.z(9, billingResult, zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC)
            listener.b(billingResult, zzbt.zzk())
        }

        val result = deferred.await()
        val purchases = result.b
        // Response code 0 is the only code that returns purchases.
        return if (purchases != null && result.a.a == 0) purchases else null
    }
}
