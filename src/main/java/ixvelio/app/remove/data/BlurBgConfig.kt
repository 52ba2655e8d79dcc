/*
 * Holds three non-nullable integer dimensions from JSON, one each for free, premium and preview
 * use.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class BlurBgConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int,
    @SerializedName("premium_dimension")
    val premiumDimension: Int,
    @SerializedName("preview_dimension")
    val previewDimension: Int
)
