package util

import android.content.res.Resources

/** These dp in whole pixels of the screen's density. */
fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
