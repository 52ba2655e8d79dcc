package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike the other configs, both dimensions here may be null.
 */
data class RestyleConfig(
    @b_2("free_dimension") val freeDimension: Int?,
    @b_2("premium_dimension") val premiumDimension: Int?
)
