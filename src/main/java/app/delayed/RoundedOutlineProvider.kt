package app.delayed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a view to a rectangle with corners of [cornderRadiusPx]. */
class RoundedOutlineProvider(private val cornderRadiusPx: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornderRadiusPx.toFloat())
    }
}
