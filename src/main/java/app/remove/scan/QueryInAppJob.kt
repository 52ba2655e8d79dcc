package app.remove.scan

internal class QueryInAppJob(
    private val owner: BillingManager,
) {
    /**
     * Runs acknowledgePurchase for the "inapp" product type.
     */
    suspend fun run(): Any? = BillingManager.acknowledgePurchase(owner, "inapp")
}
