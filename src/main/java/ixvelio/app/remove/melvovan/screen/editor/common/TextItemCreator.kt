/*
 * Rebuilds a TextItem and its nested TextFont from a Parcel. TextItemCreator hands the same parcel
 * to a BrushMode partway through, so the font's three values are read in place between the item's
 * second int and its next float.
 */
package ixvelio.app.remove.melvovan.screen.editor.common

import android.os.Parcel
import android.os.Parcelable

/** Reads a TextItem in the order writeToParcel writes it. */
class TextItemCreator : Parcelable.Creator<TextItem> {
    /**
     * Both strings are forced non-null with !!, so a parcel that holds null there throws instead
     * of giving an item; the last int becomes a boolean, true for any nonzero value.
     */
    override fun createFromParcel(parcel: Parcel) = TextItem(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        BrushMode().createFromParcel(parcel),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun newArray(size: Int) = arrayOfNulls<TextItem>(size)
}

/** Reads a TextItem.TextFont in the order writeToParcel writes it. */
class BrushMode : Parcelable.Creator<TextItem.TextFont> {
    /**
     * TextItemCreator keeps reading from wherever this stops, so these two ints and one string
     * must stay in step with how TextFont is written.
     */
    override fun createFromParcel(parcel: Parcel) =
        TextItem.TextFont(parcel.readInt(), parcel.readInt(), parcel.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<TextItem.TextFont>(size)
}
