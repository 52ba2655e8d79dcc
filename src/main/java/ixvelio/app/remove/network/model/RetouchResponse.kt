/*
 * Retouch reply whose image id and image fields are typed as non-null strings.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class RetouchResponse(
    @SerializedName("image_id")
    val imageId: String,
    @SerializedName("image")
    val image: String
)
