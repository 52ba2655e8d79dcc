package app.collage2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds a collage cell's content (CollageFrameView.setCornerRadius) to [radius] pixels. */
class ClipOutlineProvider : ViewOutlineProvider() {
    var radius: Float = 0f

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
