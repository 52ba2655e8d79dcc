/*
 * Carries the picker's launch settings across a Parcel by writing five fields in a fixed order
 * that createFromParcel reads back in exactly that order, so both sides must change together.
 */
package ixvelio.app.remove.screen.picker.data

import android.os.Parcel
import android.os.Parcelable
import media2.AssetType

data class AssetPickerConfig(
    val service: String,
    val selectionAssetType: AssetType,
    val selectionType: SelectionType,
    val showCameraOption: Boolean,
    val returnResultAndFinish: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(service)
        dest.writeString(selectionAssetType.name)
        dest.writeParcelable(selectionType, flags)
        // Booleans travel as ints, and any value other than 1 reads back as false.
        dest.writeInt(if (showCameraOption) 1 else 0)
        dest.writeInt(if (returnResultAndFinish) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssetPickerConfig> {
            // A null service becomes an empty string and a null selection type falls back to
            // Single, but a missing or unknown asset type name makes valueOf throw
            // IllegalArgumentException.
            override fun createFromParcel(source: Parcel): AssetPickerConfig =
                AssetPickerConfig(
                    service = source.readString().orEmpty(),
                    selectionAssetType =
                        AssetType.valueOf(source.readString().orEmpty()),
                    selectionType =
                        source.readParcelable<SelectionType>(SelectionType::class.java.classLoader)
                            ?: SelectionType.Single,
                    showCameraOption = source.readInt() == 1,
                    returnResultAndFinish = source.readInt() == 1,
                )

            override fun newArray(size: Int): Array<AssetPickerConfig?> = arrayOfNulls(size)
        }
    }
}
