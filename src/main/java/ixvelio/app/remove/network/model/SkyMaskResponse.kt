/*
 * Maps the JSON mask field onto the nullable outputImage property.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class SkyMaskResponse(
    @SerializedName("mask")
    val outputImage: String?
)
