package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Dimension limits for skin output, split between free and premium users.
 */
data class GaltaVikConfig(
    @b_2("free_dimension")
    val freeDimension: Int,
    @b_2("premium_dimension")
    val premiumDimension: Int,
)
