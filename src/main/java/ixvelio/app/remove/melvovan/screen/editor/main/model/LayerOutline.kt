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
    }
}
