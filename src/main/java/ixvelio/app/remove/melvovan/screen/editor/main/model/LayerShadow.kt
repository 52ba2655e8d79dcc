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

    /** The shadow's offset along x: [distance] in the direction of [angle] (degrees). */
    val distanceX: Float get() = distance * kotlin.math.cos(Math.toRadians(angle.toDouble())).toFloat()

    val distanceY: Float get() = distance * kotlin.math.sin(Math.toRadians(angle.toDouble())).toFloat()
}
