/*
 * Gson-mapped pair of integers read from the free_dimension and premium_dimension JSON keys.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class AIHairConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int,
    @SerializedName("premium_dimension")
    val premiumDimension: Int,
)
