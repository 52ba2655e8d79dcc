package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * Data class for Anime Video Response.
 *
 * This class models the expected response structure from the Anime Video API.
 *
 * @property imageId The ID of the image, if available.
 * @property videoUrl The URL of the output video, if available.
 */
data class AnimeVideoResponse(
    @SerializedName("image_id")
    val imageId: String?,
    @SerializedName("output_video_url")
    val videoUrl: String?
)
