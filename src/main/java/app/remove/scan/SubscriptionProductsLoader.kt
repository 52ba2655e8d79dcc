/*
 * Queries subs product details for the configured subscription plans; a plan with a null productId
 * sends an empty string.
 */
package app.remove.scan

class SubscriptionProductsLoader(private val repository: PremiumBillingManager) {
	// Load subscription plan details
	suspend fun load() = repository.queryProductDetails(
		productType = "subs",
		productIds = RemoteConfigManager.plans().orEmpty()
			.filter { it.isSubscription() }
			.map {
				it.productId.orEmpty()
			},
	)
}
