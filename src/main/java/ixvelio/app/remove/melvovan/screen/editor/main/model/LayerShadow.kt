package ixvelio.app.remove.melvovan.screen.editor.main.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A layer's drop shadow; opacity in percent, distance and angle as the shadow menu sets them. */
@Parcelize
data class LayerShadow(
    val id: String,
    val opacity: Int = 100,
    val blur: Int = 20,
    val colorHex: String? = null,
    val distance: Float = 0f,
    val angle: Float = 0f
) : Parcelable {
    companion object {
        val None = LayerShadow(id = "none", opacity = 0, blur = 0)
    }
}
