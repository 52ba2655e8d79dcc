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

        /** The shadow sub-menu's presets: the shadow cast down, right, down-right and down-left. */
        val Below = LayerShadow(id = "below", opacity = 50, blur = 20, colorHex = "#000000", distance = 20f, angle = 90f)
        val Right = LayerShadow(id = "right", opacity = 50, blur = 20, colorHex = "#000000", distance = 20f, angle = 0f)
        val BelowRight = LayerShadow(id = "below_right", opacity = 50, blur = 20, colorHex = "#000000", distance = 20f, angle = 45f)
        val BelowLeft = LayerShadow(id = "below_left", opacity = 50, blur = 20, colorHex = "#000000", distance = 20f, angle = 135f)
    }

    /** Its colour; black when it has none or one that can't be read. */
    val color: Int get() = colorHex?.let { runCatching { android.graphics.Color.parseColor(it) }.getOrNull() } ?: android.graphics.Color.BLACK

    /** The sub-menu's intensity slider: the opacity. */
    val intensity: Int get() = opacity

    /** The sub-menu's direction slider: the angle. */
    val direction: Float get() = angle

    /** The shadow's offset along x: [distance] in the direction of [angle] (degrees). */
    val distanceX: Float get() = distance * kotlin.math.cos(Math.toRadians(angle.toDouble())).toFloat()

    val distanceY: Float get() = distance * kotlin.math.sin(Math.toRadians(angle.toDouble())).toFloat()
}
