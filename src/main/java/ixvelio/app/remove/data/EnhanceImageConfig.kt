package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Upload and ceiling sizes of the enhance tool per tier; a missing value leaves the caller's default.
 */
data class EnhanceImageConfig(
    @SerializedName("premium_upload_image_size")
    val premiumUploadImageSize: Int? = null,
    @SerializedName("standard_upload_image_size")
    val standardUploadImageSize: Int? = null,
    @SerializedName("premium_max_supported_image_size")
    val premiumMaxSupportedImageSize: Int? = null,
    @SerializedName("standard_max_supported_image_size")
    val standardMaxSupportedImageSize: Int? = null,
)
