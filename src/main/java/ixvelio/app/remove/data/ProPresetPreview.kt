package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * One before/after pair of a premium preset: the original picture and the preset's result.
 */
data class ProPresetPreview(
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("result_url")
    val resultUrl: String?
)
