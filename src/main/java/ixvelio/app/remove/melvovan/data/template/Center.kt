/*
 * A point read by Gson and parcelled by hand rather than through Parcelize.
 */
package ixvelio.app.remove.melvovan.data.template

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A concept's centre in fractions of the canvas, e.g. (0.5, 0.5) is the middle.
 */
data class Center(
    @SerializedName("x")
    val x: Float,
    @SerializedName("y")
    val y: Float
) : Parcelable {
    /**
     * Written x then y; createFromParcel reads in that same order, and reversing either side would
     * swap the axes on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up the static CREATOR field, which this named companion provides.
     */
    companion object CREATOR : Parcelable.Creator<Center> {
        override fun createFromParcel(parcel: Parcel): Center = Center(parcel.readFloat(), parcel.readFloat())
        override fun newArray(size: Int): Array<Center?> = arrayOfNulls(size)
    }
}
