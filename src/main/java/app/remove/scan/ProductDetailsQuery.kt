/*
 * Runs one product-details query on the repository's billing client and yields null when no client
 * is set.
 */
package app.remove.scan

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

class ProductDetailsQuery(private val repository: PremiumBillingManager, private val params: QueryProductDetailsParams) {
	suspend fun query(): ProductDetailsResult? = repository.billingClient?.queryProductDetails(params)
}
