/*
 * Holds a token string and the expiry value read from the "exp" key.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("exp")
    val expiredAtInSeconds: Long
)
