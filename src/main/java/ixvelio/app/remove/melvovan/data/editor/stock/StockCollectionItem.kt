package ixvelio.app.remove.melvovan.data.editor.stock

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A stock collection: its id is the query that lists its photos. */
@Parcelize
data class StockCollectionItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cover_photo")
    val coverPhoto: StockPhotoItem? = null
) : Parcelable {
    val previewUrl: String? get() = coverPhoto?.previewUrl
}
