package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * One plan of the remote "PREMIUM_PLANS" list: the store product id, whether the paywall shows it
 * and whether it is marked as the best offer.
 */
data class PremiumPlan(
    @SerializedName("product_id")
    val productId: String? = null,

    @SerializedName("show")
    val show: Boolean = true,

    @SerializedName("is_best")
    val isBest: Boolean? = null
)
