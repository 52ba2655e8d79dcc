/*
 * Rebuilds a LayerTransformInfo from a Parcel by reading thirteen values in a fixed sequence: five
 * floats, four ints, two ints turned into booleans, then two more ints.
 */
package ixvelio.app.remove.melvovan.screen.editor.common

import android.os.Parcel
import android.os.Parcelable

/** Reads a LayerTransformInfo in the order writeToParcel writes it. */
class LayerTransformInfoCreator : Parcelable.Creator<LayerTransformInfo> {
    /**
     * The reads must match the writer's types and order exactly, since one misplaced read shifts
     * every value after it; for the two booleans, any nonzero int is true.
     */
    override fun createFromParcel(parcel: Parcel) = LayerTransformInfo(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun newArray(size: Int) = arrayOfNulls<LayerTransformInfo>(size)
}
