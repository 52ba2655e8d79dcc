package density

import app.delayed.DensityUtils

/** dp to whole px with the display density. */
fun Float.dpToPx(): Int = DensityUtils.dpToPx(this)

/** The same as [dpToPx], as a property. */
val Float.dp: Int get() = dpToPx()
