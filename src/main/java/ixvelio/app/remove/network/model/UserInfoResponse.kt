/*
 * Wraps a status string and a data object, both nullable, read by Gson.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("data")
    val userData: UserData?
)
