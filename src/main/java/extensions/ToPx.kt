package extensions

import android.content.Context
import kotlin.math.roundToInt

/** This many dp in pixels on context's screen. */
fun Int.toPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()
