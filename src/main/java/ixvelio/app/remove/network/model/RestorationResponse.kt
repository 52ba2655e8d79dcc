/*
 * Holds a restoration reply made of an image id and a nested OutputImageResponse, both nullable.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class RestorationResponse(
    @SerializedName("image_id")
    val imageId: String?,
    @SerializedName("output_image")
    val outputImage: OutputImageResponse?
)
