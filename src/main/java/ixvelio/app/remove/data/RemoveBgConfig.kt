package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Field names map to config keys via SerializedName; both dimensions are required, non-null ints.
 */
data class RemoveBgConfig(
    @SerializedName("free_dimension") val freeDimension: Int,
    @SerializedName("premium_dimension") val premiumDimension: Int
)
