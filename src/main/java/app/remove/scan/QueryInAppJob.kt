/*
 * Returns the owner's purchases of product type "inapp" through queryPurchases.
 */
package app.remove.scan

internal class QueryInAppJob(
    private val owner: PremiumBillingManager,
) {
    suspend fun run(): List<com.android.billingclient.api.Purchase> = PremiumBillingManager.queryPurchases(owner, "inapp")
}
