/*
 * Starts the subscription and in-app loads at the same time in the caller's scope, waits for both
 * and drops null results. It then pairs each product detail with its configured plan, which may be
 * null, in an EnhanceState.
 */
package app.remove.scan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.dialog.binding.EnhanceState

class ProductDetailsMerger(private val repository: PremiumBillingManager) {
	// Resolve subscription and in-app offers in parallel
	suspend fun merge(coroutineScope: CoroutineScope) =
		listOf(
			coroutineScope.async { SubscriptionProductsLoader(repository).load() },
			coroutineScope.async { InAppProductsLoader(repository).load() }
		)
			.awaitAll()
			.filterNotNull()
			.flatMap { result ->
				val plans = RemoteConfigManager.plans().orEmpty()
				// Within each result, details follow the configured plan order; a detail with no
				// matching plan gets index -1 and sorts first.
				result.productDetailsList.orEmpty().sortedBy { detail -> plans.indexOfFirst { plan -> plan.productId == detail.productId } }
			}
			.map { productDetail -> EnhanceState(plan = RemoteConfigManager.plans().orEmpty().firstOrNull { it.productId == productDetail.productId }, productDetail = productDetail) }
}
