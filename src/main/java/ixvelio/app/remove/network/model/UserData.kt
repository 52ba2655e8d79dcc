package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The user field is nullable, so an empty response still yields a UserData object.
 */
data class UserData(
    @b_2("user")
    val user: UserInfo?
)
