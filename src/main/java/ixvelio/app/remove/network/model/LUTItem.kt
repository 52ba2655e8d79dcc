/*
 * Describes a lookup-table entry that Gson reads and that Android can pass between components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must keep the same field order, with
 * premium written as the int 1 or 0.
 */
package ixvelio.app.remove.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


data class LUTItem(
  @SerializedName("id") val id: String,
  @SerializedName("category") val category: String,
  @SerializedName("lut_url") val lutUrl: String,
  @SerializedName("name") val name: String,
  @SerializedName("premium") val premium: Boolean,
  @SerializedName("thumbnail_url") val thumbnailUrl: String
) : Parcelable {
  /**
   * Returns false when lutUrl is empty, as it is for the divider items that LUTItemFactory builds.
   */
  fun canAdjust(): Boolean = lutUrl.isNotEmpty()

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(category)
    dest.writeString(lutUrl)
    dest.writeString(name)
    dest.writeInt(if (premium) 1 else 0)
    dest.writeString(thumbnailUrl)
  }

  override fun equals(other: Any?): Boolean =
    other is LUTItem && id == other.id && category == other.category && lutUrl == other.lutUrl &&
      name == other.name && premium == other.premium && thumbnailUrl == other.thumbnailUrl

  override fun hashCode(): Int = listOf(id, category, lutUrl, name, premium, thumbnailUrl).hashCode()

  override fun toString(): String =
    "LUTItem(id=$id, category=$category, lutUrl=$lutUrl, name=$name, premium=$premium, thumbnailUrl=$thumbnailUrl)"

  class Creator : Parcelable.Creator<LUTItem> {
    /**
     * Reads the fields back in writeToParcel's order; a null string read here makes !! throw
     * NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): LUTItem = LUTItem(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readInt() != 0,
      parcel.readString()!!
    )

    override fun newArray(size: Int): Array<LUTItem?> = arrayOfNulls(size)
  }

  companion object {
    /**
     * Android looks up this static CREATOR field to rebuild LUTItem from a Parcel, and JvmField
     * exposes it as a plain static field.
     */
    @field:JvmField val CREATOR: Parcelable.Creator<LUTItem> = Creator()
  }
}
