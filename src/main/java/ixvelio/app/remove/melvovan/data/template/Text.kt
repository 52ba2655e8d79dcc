package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The text of a text concept and its font.
 */
@Parcelize
data class Text(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("font")
    val font: Font? = null,
    // The text layer's width on the template's canvas (editor.menu.EditorMenuItemFactory).
    @SerializedName("width")
    val width: Float = 0f
) : Parcelable
