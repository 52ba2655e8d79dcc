package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so a response missing any key still parses.
 */
data class UserInfo(
    @b_2("user_id")
    val userId: String?,
    @b_2("email")
    val email: String?,
    @b_2("subscriber")
    val subscriber: Subscriber?,
    @b_2("subscriber_v2")
    val subscriberV2: SubscriberV2?
)
