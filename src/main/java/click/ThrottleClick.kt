package click

import android.view.View
import util.ClickUtils

/** A click listener that drops a second tap within 500 ms (ClickUtils.setOnSafeClickListener). */
fun View.throttleClick(action: (View) -> Unit) = ClickUtils.setOnSafeClickListener(this) { action(it) }
