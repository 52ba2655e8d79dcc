package ixvelio.app.remove.melvovan.data.backgroundgeneration

import com.google.gson.annotations.SerializedName

/** The generated background, a base64 image; null when the backend made none. */
data class BackgroundGenerationResponse(
    @SerializedName("output_image")
    val outputImage: String?,
)
