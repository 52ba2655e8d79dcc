/*
 * Gson-mapped face mask: an optional mask string plus a bounding box.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class FaceMask(@SerializedName("mask") val mask: String?, @SerializedName("bbox") val box: List<Float?>)
