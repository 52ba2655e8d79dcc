package parcels

import android.os.Parcel

/**
 * Parcel writes shared by hand-written Parcelables.
 */
object ParcelUtils {
    /** Writes the presence flag, then the value as 1 or 0. */
    fun writeBoolean(parcel: Parcel, flag: Int, value: Boolean) {
        parcel.writeInt(flag)
        parcel.writeInt(if (value) 1 else 0)
    }
}
