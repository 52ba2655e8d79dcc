/*
 * Gson-mapped pair of a box and a mask whose toString builds JSON-like text by hand.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class MaskObject(@SerializedName("box") val box: List<Int?>, @SerializedName("mask") val mask: String) {
  override fun toString(): String {
    return "{\"box\"" + this.box + ",\"mask\":\"" + this.mask + "\"}"
  }
}
