package density

import app.delayed.DensityUtils

/** dp to whole px with the display density. */
fun Float.dpToPx(): Int = DensityUtils.dpToPx(this)

/** This many dp in pixels (as dpToPx). */
val Float.dp: Int get() = dpToPx()
