package ixvelio.app.remove.network.model

import ij.SerializedName

/**
 * Either field may be absent from the response, so callers must handle null.
 */
data class OutputImageResponse(
  @SerializedName("image") val image: String?,
  @SerializedName("image_id") val imageId: String?
)
