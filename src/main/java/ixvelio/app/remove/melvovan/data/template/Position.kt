/*
 * Holds a placement transform made of scale, normalized center, rotation in radians and optional
 * flips, with derived degree and signed-scale values for drawing. It is Parcelable, nesting its
 * Center inline, so the write and read orders must match field by field.
 */
package ixvelio.app.remove.melvovan.data.template

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcels.ParcelUtils
import kotlin.math.PI

data class Position(
    @SerializedName("scale")
    val scale: Float = 1F,
    @SerializedName("center")
    val center: Center = Center(.5F, .5F),
    @SerializedName("rotation")
    val rotation: Float = 0F,
    @SerializedName("flip_horizontal")
    val flipHorizontal: Boolean? = false,
    @SerializedName("flip_vertical")
    val flipVertical: Boolean? = false,
) : Parcelable {
    /**
     * Reads scale, then Center through its own creator from the same parcel, then rotation, then
     * both flags, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        Center.CREATOR.createFromParcel(parcel),
        parcel.readFloat(),
        // Nullable booleans are stored as a presence flag followed by the value
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Treats rotation as radians and does not wrap the result, so PI / 2 gives 90 and 4 * PI gives
     * 720.
     */
    val rotation360: Float
        get() {
            return (rotation / PI * 180).toFloat()
        }
    /**
     * Negates the scale when flipped, and null counts as not flipped; for example, scale 2 with
     * flipHorizontal true gives sclX -2.
     */
    val sclX: Float get() = scale * (if (flipHorizontal == true) -1 else 1)
    val sclY: Float get() = scale * (if (flipVertical == true) -1 else 1)
    /**
     * A null flag is written as a lone 0, which the Parcel constructor reads as absent, so it
     * skips reading a value for that flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(scale)
        center.writeToParcel(parcel, flags)
        parcel.writeFloat(rotation)
        if (flipHorizontal == null) parcel.writeInt(0)
        else ParcelUtils.writeBoolean(parcel, 1, flipHorizontal)
        if (flipVertical == null) parcel.writeInt(0)
        else ParcelUtils.writeBoolean(parcel, 1, flipVertical)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serves as the Parcelable creator and delegates to the Parcel constructor; newArray returns
     * null-filled slots.
     */
    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            return Position(parcel)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
