package ixvelio.app.remove.melvovan.data.backgroundgeneration

import com.google.gson.annotations.SerializedName

/** A style the background generation offers: its id is the prompt sent to the backend. */
data class BackgroundGenerationStyle(
    @SerializedName("style_id")
    val styleId: String,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("premium")
    val premium: Boolean? = null
)

/** The styles list, from remote config or the bundled raw resource. */
data class BackgroundGenerationStyleResponse(
    @SerializedName("styles")
    val styles: List<BackgroundGenerationStyle>? = null
)
