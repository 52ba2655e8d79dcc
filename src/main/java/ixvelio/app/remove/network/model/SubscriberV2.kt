package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable. The JSON key "package" is mapped to subPackage because package is a
 * reserved word in Kotlin.
 */
data class SubscriberV2(
    @b_2("expires_date")
    val expiresDate: Long?,
    @b_2("start_date")
    val startDate: Long?,
    @b_2("renewal_date")
    val renewalDate: Long?,
    @b_2("license_key")
    val licenseKey: String?,
    @b_2("status")
    val status: String?,
    @b_2("tier")
    val tier: String?,
    @b_2("available_credit")
    val availableCredit: Int?,
    @b_2("type")
    val type: String?,
    @b_2("used_credit")
    val usedCredit: Int?,
    @b_2("package")
    val subPackage: String?,
    @b_2("subscription_id")
    val subscriptionId: String?,
    @b_2("subscription_plan_id")
    val subscriptionPlanId: String?
) {
    /**
     * Only the exact, case-sensitive type "appsumo" counts. A null type gives false.
     */
    val isFromAppsumo: Boolean
        get() = type == "appsumo"
}
