package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * App-wide remote config values; each is null when the remote JSON leaves it out.
 */
data class FetchConfig(
    @SerializedName("enable_water_mark")
    val enableWaterMark: Boolean? = null,

    @SerializedName("latest_app_version")
    val latestAppVersion: String? = null,

    @SerializedName("hide_suggestion_images_after_saved")
    val hideSuggestionImagesAfterSaved: Int? = null,

    @SerializedName("outline_cache_interval")
    val outlineCacheInterval: Int? = null,

    @SerializedName("outline_cross_round")
    val outlineCrossRound: Float? = null
) {
    /** Steps of outline growth between two cached masks; at least 1 (10 when not configured). */
    val formattedOutlineCacheInterval: Int get() = (outlineCacheInterval ?: 10).coerceAtLeast(1)

    /** The fraction from which a diagonal step rounds up (half when not configured). */
    val formattedOutlineCrossRound: Float get() = outlineCrossRound ?: 0.5f
}
