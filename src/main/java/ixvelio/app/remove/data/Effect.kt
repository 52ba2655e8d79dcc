package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * One restyle effect: its style id, name and thumbnail.
 */
data class Effect(
    @SerializedName("style_id")
    val styleId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?
)
