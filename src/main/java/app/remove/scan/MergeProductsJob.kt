/*
 * Queries subscription and in-app purchases concurrently in the given scope and waits for both.
 * The combined list goes to handlePurchases only when it is non-empty.
 */
package app.remove.scan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class MergeProductsJob(
    private val owner: PremiumBillingManager,
) {
    suspend fun run(scope: CoroutineScope) {
        val set =
            listOf(
                *arrayOf(
                    scope.async { QuerySubsJob(owner).run() },
                    scope.async { QueryInAppJob(owner).run() },
                )
            )
        // awaitAll throws if either query fails, so nothing is handled in that case.
        val results = set.awaitAll()
        val list = ArrayList(results.flatten())
        if (list.isNotEmpty()) {
            owner.handlePurchases(list.toList())
        }
    }
}
