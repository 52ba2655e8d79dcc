package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to the JSON key named in its SerializedName annotation. Only type is non-null; every other
 * key may be absent and reads as null.
 */
data class HomeBannerItemConfig(
    @SerializedName("type") val type: String,
    @SerializedName("lottie_url") val lottieUrl: String?,
    @SerializedName("deeplink") val deepLink: String?,
    @SerializedName("headline_option") val headlineOptionConfig: HeadlineOptionConfig?,
    @SerializedName("original_image_url") val originalImageUrl: String?,
    @SerializedName("processing_image_url") val processingImageUrl: String?,
    @SerializedName("result_image_url") val resultImageUrl: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("video_url") val videoUrl: String?,
)
