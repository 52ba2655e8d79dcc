/*
 * Carries a saved image Uri, which may be null, and a non-null non-watermark Uri through a Parcel.
 */
package ixvelio.app.remove.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class SaveImageResult(val savedUri: Uri?, val nonWatermarkUri: Uri) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes both Uris in a fixed order that createFromParcel reads back in the same order, so
     * changing either side swaps them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(savedUri, flags)
            writeParcelable(nonWatermarkUri, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveImageResult> = object : Parcelable.Creator<SaveImageResult> {
            // The second read is asserted non-null to fit nonWatermarkUri, so a null there throws.
            override fun createFromParcel(parcel: Parcel) = SaveImageResult(
                parcel.readParcelable(SaveImageResult::class.java.classLoader),
                parcel.readParcelable(SaveImageResult::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<SaveImageResult>(size)
        }
    }
}
