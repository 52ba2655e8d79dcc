package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * One background picture: its category, name, full and thumbnail urls and whether it needs Pro.
 * A picture the user adds from the device is local.
 */
data class PhotoBackground(
    @SerializedName("category")
    val category: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerializedName("is_pro")
    val isPro: Boolean?,
    val isLocal: Boolean = false
)
