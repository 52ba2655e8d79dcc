/*
 * Gson-mapped pair of integers with the same JSON keys and fields as AIHairConfig.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class GaltaVikConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int,
    @SerializedName("premium_dimension")
    val premiumDimension: Int,
)
