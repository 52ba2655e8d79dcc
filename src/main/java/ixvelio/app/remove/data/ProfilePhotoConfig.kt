package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Profile photo sizes and backdrop colours from the remote config; a set dimension overrides the
 * ratio's own size.
 */
@Keep
data class ProfilePhotoConfig(
    @SerializedName("ratios") val ratios: List<ProfilePhotoRatio> = emptyList(),
    @SerializedName("colors") val colors: List<String> = emptyList(),
    @SerializedName("dimension") val dimension: Int? = null,
) {
    /**
     * A photo size as width and height in unit ("cm" or inches); text is the label, e.g. "3.5x4.5cm".
     */
    @Keep
    data class ProfilePhotoRatio(
        @SerializedName("width") val width: String,
        @SerializedName("height") val height: String,
        @SerializedName("unit") val unit: String,
    ) {
        val text: String get() = "${width}x$height$unit"
    }

    companion object {
        /** Used when the remote config has no PROFILE_PHOTO_CONFIG. */
        val default = ProfilePhotoConfig(
            ratios = listOf(ProfilePhotoRatio("3.5", "4.5", "cm"), ProfilePhotoRatio("2", "2", "inch")),
            colors = listOf("#FFFFFF", "#2F6FED", "#E53935"),
        )
    }
}
