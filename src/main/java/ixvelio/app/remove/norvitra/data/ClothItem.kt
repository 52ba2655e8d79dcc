package ixvelio.app.remove.norvitra.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClothItem(
    @b_2("thumbnail_url")
    val thumbnailUrl: String?,
    @b_2("path")
    val path: String?
) : Parcelable {
    /**
     * EMPTY has no thumbnail or path, a shared placeholder instead of null.
     */
    companion object {
        @JvmField
        val EMPTY = ClothItem(null, null)
    }
}
