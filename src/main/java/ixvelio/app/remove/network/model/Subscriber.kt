/*
 * Holds one subscription record that Gson parses from JSON, with each snake_case key mapped onto a
 * camelCase property.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must treat a missing key as null.
 */
data class Subscriber(
    @SerializedName("expires_date")
    val expireDate: Long?,
    @SerializedName("start_date")
    val startDate: Long?,
    @SerializedName("subscription_id")
    val subscriptionId: String?,
    @SerializedName("subscription_plan_id")
    val subscriptionPlanId: String?,
    @SerializedName("update_url")
    val updateUrl: String?
)
