/*
 * Starts a purchase of a premium product. It picks a product from the session's products flow and
 * builds billing flow params from its details and offer token. It then launches the billing flow
 * from the activity and logs any failure to launch.
 */
package app.passport.editor

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.flow.first
import logging.LoggerProvider
import ixvelio.app.remove.error.PurchaseFailedException
import analytics.PurchaseEvents
import util.orFalse

internal class PremiumPurchaseAction(
    private val viewModel: PassportEditorViewModel,
    private val activity: Activity,
    private val onComplete: () -> Unit,
) {

    suspend operator fun invoke() {
        // first() suspends until the products flow emits and takes that single value, which may be
        // null.
        val products = viewModel.session.products.first()
        // Prefer the plan flagged for the save options, otherwise the first product.
        val product = products?.firstOrNull { it.plan?.shouldShowAtSaveOptions.orFalse() } ?: products?.firstOrNull()
        // With no product, or a product without details, nothing is launched and no event is
        // logged.
        if (product != null) {
            val productDetails = product.productDetails
            if (productDetails != null) {
                PurchaseEvents.purchaseStarted(product.productId).log()
                val params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(product.offerDetails?.offerToken ?: "")
                                .build()
                        )
                    )
                    .build()
                val result = viewModel.session.launchBillingFlow(activity, params)
                // Any response code other than OK is logged as a PurchaseFailedException carrying
                // the product id and debug message, and as a purchaseFailed event with the code.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    LoggerProvider.logger.error(
                        PurchaseFailedException(
                            "Unable to purchase product ${product.productId}, error: ${result.debugMessage}"
                        )
                    )
                    PurchaseEvents.purchaseFailed(result.responseCode, product.productId).log()
                }
            }
        }
    }

}
