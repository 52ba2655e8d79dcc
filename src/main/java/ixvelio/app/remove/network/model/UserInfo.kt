/*
 * Holds a user record read by Gson, where each field is nullable and stays null when its JSON key
 * is absent.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("subscriber")
    val subscriber: Subscriber?,
    @SerializedName("subscriber_v2")
    val subscriberV2: SubscriberV2?
)
