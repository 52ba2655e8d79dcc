package model

import com.android.billingclient.api.ProductDetails

/**
 * A store product as the paywall reads it.
 */
class ProductInfo(val details: ProductDetails) {
    /** A product can be bought when the store returned an offer for it. */
    fun isAvailable(): Boolean =
        details.oneTimePurchaseOfferDetails != null || !details.subscriptionOfferDetails.isNullOrEmpty()

    /** The number of offers the store returned for the product: one for a one-time product. */
    fun quantity(): Int =
        details.subscriptionOfferDetails?.size ?: if (details.oneTimePurchaseOfferDetails != null) 1 else 0
}
