package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Size limits for templates, one for free and one for premium users.
 */
data class TemplateConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int,
    @SerializedName("premium_dimension")
    val premiumDimension: Int,
    @SerializedName("outline_cache_interval")
    val outlineCacheInterval: Int? = null,
    @SerializedName("outline_cross_round")
    val outlineCrossRound: Float? = null
) {
    /** Every how many grown pixels a layer outline keeps a mask to resume from (editor.menu.buildOutlineBitmap); 10 unless set above 0. */
    val formattedOutlineCacheInterval: Int get() = outlineCacheInterval?.takeIf { it > 0 } ?: 10

    /** The fraction from which a diagonal outline step rounds up (editor.menu.roundedDiagonal); 0.5 unless set. */
    val formattedOutlineCrossRound: Float get() = outlineCrossRound ?: 0.5f
}
