package ixvelio.app.remove.norvitra.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * The guide stays hidden unless the config sets show_guide to true.
 */
@Keep
data class NorviTraPreviewConfig(
    @b_2("show_guide")
    val showGuideline: Boolean? = false
)
