/*
 * A single home use-case entry that can be passed through a Parcel. writeToParcel and CREATOR must
 * keep the same field order, because fields are read back by position.
 */
package ixvelio.app.remove.screen.home.service.model

import android.os.Parcel
import android.os.Parcelable

data class HomeServiceUseCaseItem(
    val id: String,
    val title: String,
    val showTitle: Boolean,
    val imageUrl: String,
    val gifUrl: String,
    val showProIcon: Boolean = false,
    val deepLink: String = "",
    val gridCol: String,
    val ratio: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // Booleans are written as 1 or 0; CREATOR turns any non-zero value back into true.
        parcel.writeInt(if (showTitle) 1 else 0)
        parcel.writeString(imageUrl)
        parcel.writeString(gifUrl)
        parcel.writeInt(if (showProIcon) 1 else 0)
        parcel.writeString(deepLink)
        parcel.writeString(gridCol)
        // ratio may be null here, and CREATOR reads it without a null check, so null comes back as
        // null.
        parcel.writeString(ratio)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeServiceUseCaseItem> = object : Parcelable.Creator<HomeServiceUseCaseItem> {
            // Reads back in writeToParcel's order (the shared creator's branch 29).
            override fun createFromParcel(parcel: Parcel) = HomeServiceUseCaseItem(
                parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!,
                parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, parcel.readString()
            )

            // An array of the given size, with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<HomeServiceUseCaseItem>(size)
        }
    }
}
