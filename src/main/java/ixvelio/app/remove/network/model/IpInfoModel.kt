package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/** The backend's answer to api/v1/ip: the caller's address and its country code. */
data class IpInfoModel(
    @SerializedName("ip") val ip: String?,
    @SerializedName("country") val country: String?
)
