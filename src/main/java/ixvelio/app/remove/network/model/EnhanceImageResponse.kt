package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the zoom (enhance) endpoints: the enhanced images, or the faces found when there are
 * none; a non-empty error fails the call.
 */
data class EnhanceImageResponse(
    @SerializedName("error")
    val error: String?,
    @SerializedName("output_images")
    val outputImages: List<String?>?,
    @SerializedName("additional_faces")
    val additionalFaces: List<AdditionFaceResponse>?
)
