package app.util

import android.view.View
import clicks.setOnSingleClickListener

/** A click listener that ignores repeated taps in quick succession. */
fun View.setClick(action: (View) -> Unit) = setOnSingleClickListener(action)
