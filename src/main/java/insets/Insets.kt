package insets

import android.view.View
import ui.applyBottomInsets
import ui.applyTopInsets

/** Pads this view at the top by the status bar's height. */
fun View.applyTopInset() = applyTopInsets(this)

/** Pads this view at the bottom by the navigation bar's height plus [extra] pixels. */
fun View.applyBottomInset(extra: Float) = applyBottomInsets(this, extra)
