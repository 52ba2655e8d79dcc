package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so any of them can be absent from the response. Callers must handle
 * null for each one.
 */
data class Subscriber(
    @b_2("expires_date")
    val expireDate: Long?,
    @b_2("start_date")
    val startDate: Long?,
    @b_2("subscription_id")
    val subscriptionId: String?,
    @b_2("subscription_plan_id")
    val subscriptionPlanId: String?,
    @b_2("update_url")
    val updateUrl: String?
)
