package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * Data class for Anime Response.
 *
 * This class models the expected response structure from the Anime API.
 *
 * @property imageId The ID of the image, if available.
 * @property outputImage The final transformed image, if available.
 */
data class AnimeResponse(
    @SerializedName("image_id")
    val imageId: String?,
    @SerializedName("output_image")
    val outputImage: String?
)
