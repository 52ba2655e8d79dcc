package insets

import android.view.View
import extensions.ViewExtensions

/** Keeps a top bar drawn edge to edge below the status bar (its top padding grows by the bar). */
fun View.applyInsetWithAlphaTheme() = ViewExtensions.prepare(this)
