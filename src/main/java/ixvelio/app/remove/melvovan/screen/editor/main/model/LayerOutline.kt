package ixvelio.app.remove.melvovan.screen.editor.main.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A layer's outline: its width, blur and colour. */
@Parcelize
data class LayerOutline(
    val id: String,
    val width: Int = 0,
    val blur: Int = 0,
    val colorHex: String? = null
) : Parcelable {
    companion object {
        val None = LayerOutline(id = "none")

        /** The outline the sub-menu starts from: white, 5 wide, unblurred. */
        val Default = LayerOutline(id = "default", width = 5, blur = 0, colorHex = "#FFFFFF")
    }

    /** The sub-menu's size slider: the width. */
    val size: Int get() = width

    /** The outline's thickness, in pixels of the layer image. */
    val outlineSize: Int get() = width

    /** Its colour; white when it has none or one that can't be read. */
    val color: Int get() = colorHex?.let { runCatching { android.graphics.Color.parseColor(it) }.getOrNull() } ?: android.graphics.Color.WHITE
}
