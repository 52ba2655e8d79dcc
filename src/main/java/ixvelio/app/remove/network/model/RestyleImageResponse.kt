/*
 * Restyle reply mapped by Gson, where the output image and image id are both nullable strings.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class RestyleImageResponse(
    @SerializedName("output_image")
    val outputImage: String?,
    @SerializedName("image_id")
    val imageId: String?
)
