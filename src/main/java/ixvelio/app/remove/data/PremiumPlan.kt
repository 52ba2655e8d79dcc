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
    val isBest: Boolean? = null,

    /** The store's product type, "subs" or "inapp"; without one the plan is asked for as both. */
    @SerializedName("type")
    val type: String? = null,

    /** The plan the passport maker's save options offer. */
    @SerializedName("should_show_at_save_options")
    val shouldShowAtSaveOptions: Boolean? = null
) {
    fun isInApp(): Boolean = type == null || type == "inapp"

    fun isSubscription(): Boolean = type == null || type == "subs"
}
