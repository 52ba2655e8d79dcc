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
    val hideSuggestionImagesAfterSaved: Int? = null
)
