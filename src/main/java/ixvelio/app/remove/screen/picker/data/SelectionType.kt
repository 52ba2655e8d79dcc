package ixvelio.app.remove.screen.picker.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subclass carries its own CREATOR, so readParcelable restores the concrete type from the
 * class name written with it.
 */
sealed class SelectionType : Parcelable {
    /** Only one asset can be selected. */
    data object Single : SelectionType() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Single> {
            // Returning the object keeps Single a singleton across parcelling, so equality and
            // when branches still match; the int it wrote is consumed first.
            override fun createFromParcel(source: Parcel): Single = Single.also { source.readInt() }

            override fun newArray(size: Int): Array<Single?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Several assets can be selected.
     *
     * @param max maximum number of assets the user can select
     */
    data class Multiple(
        val min: Int,
        val max: Int,
    ) : SelectionType() {
        override fun describeContents(): Int = 0

        /**
         * Min is written before max and read in that order; swapping either side silently
         * exchanges the bounds.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(min)
            dest.writeInt(max)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Multiple> {
                override fun createFromParcel(source: Parcel): Multiple =
                    Multiple(
                        min = source.readInt(),
                        max = source.readInt(),
                    )

                override fun newArray(size: Int): Array<Multiple?> = arrayOfNulls(size)
            }
        }
    }
}
