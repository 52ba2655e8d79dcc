package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable; callers must handle a missing status or data.
 */
data class UserInfoResponse(
    @b_2("status")
    val status: String?,
    @b_2("data")
    val userData: UserData?
)
