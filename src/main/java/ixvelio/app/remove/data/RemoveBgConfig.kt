package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Field names map to config keys via b_2; both dimensions are required, non-null ints.
 */
data class RemoveBgConfig(
    @b_2("free_dimension") val freeDimension: Int,
    @b_2("premium_dimension") val premiumDimension: Int
)
