package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Profile photo sizes and backdrop colours from the remote config; a set dimension overrides the
 * ratio's own size.
 */
@Keep
data class ProfilePhotoConfig(
    @b_2("ratios") val ratios: List<ProfilePhotoRatio> = emptyList(),
    @b_2("colors") val colors: List<String> = emptyList(),
    @b_2("dimension") val dimension: Int? = null,
) {
    /**
     * A photo size as width and height in unit ("cm" or inches); text is the label, e.g. "3.5x4.5cm".
     */
    @Keep
    data class ProfilePhotoRatio(
        @b_2("width") val width: String,
        @b_2("height") val height: String,
        @b_2("unit") val unit: String,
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
