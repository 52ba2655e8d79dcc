/*
 * Gson response with an optional face image string and nullable point lists for two edge midpoints
 * and the top-left and bottom-right corners.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class NorviTraResponse(
  @SerializedName("face") val outputImage: String?,
  @SerializedName("midpoint_of_top_edge") val middleTop: List<Int?>?,
  @SerializedName("midpoint_of_bottom_edge") val middleBottom: List<Int?>?,
  @SerializedName("top_left") val topLeft: List<Int?>?,
  @SerializedName("bottom_right") val bottomRight: List<Int?>?
)
