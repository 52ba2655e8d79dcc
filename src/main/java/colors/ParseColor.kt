package colors

import android.graphics.Color

/** A background item's colour as an int colour; no colour is transparent. */
fun parseColor(color: Int?): Int = color ?: Color.TRANSPARENT
