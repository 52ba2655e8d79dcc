/*
 * Maps the free and premium dimension keys; either may be null.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class RestyleConfig(
    @SerializedName("free_dimension") val freeDimension: Int?,
    @SerializedName("premium_dimension") val premiumDimension: Int?
)
