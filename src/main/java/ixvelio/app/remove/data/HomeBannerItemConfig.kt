package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each field maps to the JSON key named in its b_2 annotation. Only type is non-null; every other
 * key may be absent and reads as null.
 */
data class HomeBannerItemConfig(
    @b_2("type") val type: String,
    @b_2("lottie_url") val lottieUrl: String?,
    @b_2("deeplink") val deepLink: String?,
    @b_2("headline_option") val headlineOptionConfig: HeadlineOptionConfig?,
    @b_2("original_image_url") val originalImageUrl: String?,
    @b_2("processing_image_url") val processingImageUrl: String?,
    @b_2("result_image_url") val resultImageUrl: String?,
    @b_2("image_url") val imageUrl: String?,
    @b_2("duration") val duration: Long?,
    @b_2("video_url") val videoUrl: String?,
)
