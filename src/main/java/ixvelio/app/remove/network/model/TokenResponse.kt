package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The exp value is read as seconds, not milliseconds, so convert it before comparing with
 * millisecond clocks.
 */
data class TokenResponse(
    @b_2("token")
    val token: String,
    @b_2("exp")
    val expiredAtInSeconds: Long
)
