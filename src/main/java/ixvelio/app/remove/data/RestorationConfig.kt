/*
 * Maps the free and premium dimension keys, plus a nullable video flag.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class RestorationConfig(
    @SerializedName("free_dimension") val freeDimension: Int,
    @SerializedName("premium_dimension") val premiumDimension: Int,
    @SerializedName("enable_video") val isVideoEnabled: Boolean?
)
