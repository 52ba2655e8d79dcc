package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Size limits for templates, one for free and one for premium users.
 */
data class TemplateConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int,
    @SerializedName("premium_dimension")
    val premiumDimension: Int
)
