/*
 * Moves a text style through Android Parcels. The id, size and colour are always written, and each
 * of the five optional Int fields is written as a 0 or 1 flag, followed by its value only when the
 * flag is 1. createFromParcel reads in exactly the same order, so writeToParcel and CREATOR must
 * change together.
 */
package ixvelio.app.remove.customview.layer.editor

import android.os.Parcel
import android.os.Parcelable
import m.mxv.ShrJQQsJggRrBv

data class TextStyleBuilder(
    val id: String,
    val textSize: Float,
    val textColor: Int,
    val gravity: Int?,
    val backgroundColor: Int?,
    val textAppearance: Int?,
    val typeface: Int?,
    val paintFlag: Int?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeFloat(textSize)
        dest.writeInt(textColor)
        // Example: a gravity of 17 writes 1 and then 17, while null writes only 0.
        if (gravity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gravity)
        }
        if (backgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(backgroundColor)
        }
        if (textAppearance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(textAppearance)
        }
        if (typeface == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(typeface)
        }
        if (paintFlag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paintFlag)
        }

    }

    override fun toString(): String {
        return "TextStyleBuilder(id=" + id + ", textSize=" + textSize + ShrJQQsJggRrBv.UJEBoZKLWTTNrwN + textColor +
                ", gravity=" + gravity + ", backgroundColor=" + backgroundColor + ", textAppearance=" +
                textAppearance + ", typeface=" + typeface + ", paintFlag=" + paintFlag + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextStyleBuilder> = object : Parcelable.Creator<TextStyleBuilder> {
            override fun createFromParcel(parcel: Parcel): TextStyleBuilder = TextStyleBuilder(
                id = parcel.readString().orEmpty(),
                textSize = parcel.readFloat(),
                textColor = parcel.readInt(),
                gravity = parcel.readInt().takeIf { it == 1 }?.runCatching { parcel.readInt() }?.getOrNull(),
                backgroundColor = parcel.readInt().takeIf { it == 1 }?.runCatching { parcel.readInt() }?.getOrNull(),
                textAppearance = parcel.readInt().takeIf { it == 1 }?.runCatching { parcel.readInt() }?.getOrNull(),
                typeface = parcel.readInt().takeIf { it == 1 }?.runCatching { parcel.readInt() }?.getOrNull(),
                paintFlag = parcel.readInt().takeIf { it == 1 }?.runCatching { parcel.readInt() }?.getOrNull()
            )

            override fun newArray(size: Int): Array<TextStyleBuilder?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // 0 declares that the contents hold no file descriptors.
        return 0
    }
}
