/*
 * Holds one nullable flag read from JSON key show_guide, which may be null.
 */
package ixvelio.app.remove.norvitra.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NorviTraPreviewConfig(
    @SerializedName("show_guide")
    val showGuideline: Boolean? = false
)
