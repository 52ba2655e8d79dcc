package ixvelio.app.remove.util

import android.view.View

/** Sizing of image views inside a box. */
object ImageSizing {
    /** Sizes view to the largest aspectRatio (width / height) box inside maxWidth x maxHeight, turned by rotation degrees. */
    fun fit(view: View, aspectRatio: Float, maxWidth: Int, maxHeight: Int, rotation: Float) {
        if (maxWidth <= 0 || maxHeight <= 0 || aspectRatio <= 0f) return
        val byWidth = maxWidth / aspectRatio
        val params = view.layoutParams
        if (byWidth <= maxHeight) {
            params.width = maxWidth
            params.height = byWidth.toInt()
        } else {
            params.width = (maxHeight * aspectRatio).toInt()
            params.height = maxHeight
        }
        view.layoutParams = params
        view.rotation = rotation
    }
}
