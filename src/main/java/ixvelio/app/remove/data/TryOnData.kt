/*
 * Maps a Gson item with an "_id" key and nullable url.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class TryOnData(
    @SerializedName("_id")
    val id: String,
    @SerializedName("url")
    val url: String?
)
