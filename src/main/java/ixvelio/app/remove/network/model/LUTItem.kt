package ixvelio.app.remove.network.model

import android.os.Parcel
import android.os.Parcelable

import ij.SerializedName

import np.dcc.protect.EntryPoint

data class LUTItem(
  @SerializedName("id") val id: String,
  @SerializedName("category") val category: String,
  @SerializedName("lut_url") val lutUrl: String,
  @SerializedName("name") val name: String,
  @SerializedName("premium") val premium: Boolean,
  @SerializedName("thumbnail_url") val thumbnailUrl: String
) : Parcelable {
  external fun canAdjust(): Boolean

  override external fun describeContents(): Int

  override external fun writeToParcel(dest: Parcel, flags: Int)

  override external fun equals(other: Any?): Boolean

  override external fun hashCode(): Int

  override external fun toString(): String

  class Creator : Parcelable.Creator<LUTItem> {
    /**
     * Fields are read in constructor order, with premium stored as an int where nonzero means
     * true. A null string makes the non-null assertion throw.
     */
    override fun createFromParcel(parcel: Parcel): LUTItem = LUTItem(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readInt() != 0,
      parcel.readString()!!
    )

    /**
     * Creates slots only. The caller fills them.
     */
    override fun newArray(size: Int): Array<LUTItem?> = arrayOfNulls(size)
  }

  companion object {
    // Binds the native implementations of this class's external methods.
    init { EntryPoint.stub(24) }
    /**
     * The Parcelable framework finds the creator through this static field.
     */
    @field:JvmField val CREATOR: Parcelable.Creator<LUTItem> = Creator()
  }
}
