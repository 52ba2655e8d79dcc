package viewext

import android.view.View
import util.ClickUtils

/** A click listener that ignores repeated taps (util.ClickUtils). */
fun View.onClick(action: (View) -> Unit) = ClickUtils.setOnSafeClickListener(this, View.OnClickListener(action))
