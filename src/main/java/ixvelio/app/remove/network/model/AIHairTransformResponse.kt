package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * Data class for AI Hair Transformer Response.
 *
 * This class models the expected response structure from the AI Hair Transform API.
 *
 * @property imageId The ID of the image, if available.
 * @property outputImage The final transformed image, if available.
 * @property outputId The ID of the output, if available.
 */
data class AIHairTransformResponse(
    @SerializedName("image_id")
    val imageId: String?,
    @SerializedName("output")
    val outputImage: String?,
    @SerializedName("output_id")
    val outputId: String?
)
