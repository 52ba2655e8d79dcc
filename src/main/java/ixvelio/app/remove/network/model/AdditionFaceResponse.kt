package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * Data class for Addition Face Response.
 *
 * This class models the expected response structure from the Addition Face API.
 *
 * @property faceId The ID of the face, if available.
 * @property box The bounding box of the face, if available.
 * @property faces The list of faces, if available.
 */
data class AdditionFaceResponse(
    @SerializedName("face_id")
    val faceId: Int?,
    @SerializedName("box")
    val box: List<Int>?,
    @SerializedName("png")
    val faces: List<String>?
)
