/*
 * Queries inapp product details for the configured in-app plans; a plan with a null productId
 * sends an empty string.
 */
package app.remove.scan

class InAppProductsLoader(private val repository: PremiumBillingManager) {
	// Load in-app plan details
	suspend fun load() = repository.queryProductDetails(
		productType = "inapp",
		productIds = RemoteConfigManager.plans().orEmpty()
			.filter { it.isInApp() }
			.map {
				it.productId.orEmpty()
			},
	)
}
