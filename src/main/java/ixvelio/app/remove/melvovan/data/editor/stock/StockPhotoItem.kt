/*
 * Gson models of a stock photo, its size variants, its author and a page of search results. The
 * item types are Parcelable through Parcelize so they can be put in a Bundle. Only id has no
 * default.
 */
package ixvelio.app.remove.melvovan.data.editor.stock

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A stock photo as the stock service lists it. */
@Parcelize
data class StockPhotoItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("description")
    val name: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("urls")
    val urls: StockPhotoUrls? = null,
    @SerializedName("user")
    val user: StockUser? = null
) : Parcelable {
    /**
     * The regular-size image; null when the photo has no urls object.
     */
    val url: String? get() = urls?.regular
    /**
     * The small variant, used for thumbnails; null likewise.
     */
    val previewUrl: String? get() = urls?.small
}

@Parcelize
data class StockPhotoUrls(
    @SerializedName("regular")
    val regular: String? = null,
    @SerializedName("small")
    val small: String? = null
) : Parcelable

@Parcelize
data class StockUser(
    @SerializedName("name")
    val name: String? = null
) : Parcelable

/** A page of photo search results. */
data class StockSearchResponse(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("results")
    val photos: List<StockPhotoItem> = emptyList()
)
