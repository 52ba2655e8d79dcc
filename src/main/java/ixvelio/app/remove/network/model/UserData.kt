/*
 * Wraps the "user" JSON object, which is null when the key is absent.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class UserData(
    @SerializedName("user")
    val user: UserInfo?
)
