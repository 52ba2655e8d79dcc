package app.remove.scan

internal class QuerySubsJob(
    private val owner: BillingManager,
) {
    /**
     * Runs acknowledgePurchase for the "subs" product type.
     */
    suspend fun run(): Any? = BillingManager.acknowledgePurchase(owner, "subs")
}
