/*
 * Returns the owner's purchases of product type "subs" through queryPurchases.
 */
package app.remove.scan

internal class QuerySubsJob(
    private val owner: PremiumBillingManager,
) {
    suspend fun run(): List<com.android.billingclient.api.Purchase> = PremiumBillingManager.queryPurchases(owner, "subs")
}
