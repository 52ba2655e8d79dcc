/*
 * Carries one clothing item's thumbnail URL and path, read by Gson and passed between Android
 * components as a Parcelable.
 */
package ixvelio.app.remove.norvitra.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClothItem(
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerializedName("path")
    val path: String?
) : Parcelable {
    companion object {
        @JvmField
        val EMPTY = ClothItem(null, null)
    }
}
