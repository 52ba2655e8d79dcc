package ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Window inset helpers for screens drawn edge to edge.
 */
object ViewInsets {
    /** Pads the view's top by the status bar height, keeping its own padding. */
    fun applySystemBarPadding(view: View) {
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, top + bars.top, v.paddingRight, v.paddingBottom)
            insets
        }
    }
}
