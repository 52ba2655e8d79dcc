/*
 * Holds a subscription record parsed by Gson, with credit counts and one property computed from
 * the parsed fields rather than read from JSON.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys; for example, the "package" key fills
 * subPackage.
 */
data class SubscriberV2(
    @SerializedName("expires_date")
    val expiresDate: Long?,
    @SerializedName("start_date")
    val startDate: Long?,
    @SerializedName("renewal_date")
    val renewalDate: Long?,
    @SerializedName("license_key")
    val licenseKey: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("tier")
    val tier: String?,
    @SerializedName("available_credit")
    val availableCredit: Int?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("used_credit")
    val usedCredit: Int?,
    @SerializedName("package")
    val subPackage: String?,
    @SerializedName("subscription_id")
    val subscriptionId: String?,
    @SerializedName("subscription_plan_id")
    val subscriptionPlanId: String?
) {
    /**
     * An exact, case-sensitive match, so a null type or "AppSumo" gives false.
     */
    val isFromAppsumo: Boolean
        get() = type == "appsumo"
}
