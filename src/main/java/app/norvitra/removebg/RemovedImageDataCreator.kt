/*
 * Rebuilds NorviTraRemovedImageData from a Parcel by reading its single Uri with the data class's
 * class loader. A missing Uri throws because of the non-null assertion.
 */
package app.norvitra.removebg

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData

class RemovedImageDataCreator : Parcelable.Creator<NorviTraRemovedImageData> {
    override fun createFromParcel(parcel: Parcel): NorviTraRemovedImageData {
        return NorviTraRemovedImageData(
            parcel.readParcelable<Uri>(NorviTraRemovedImageData::class.java.getClassLoader())!!
        )
    }

    override fun newArray(size: Int): Array<NorviTraRemovedImageData?> {
        return arrayOfNulls(size)
    }
}
