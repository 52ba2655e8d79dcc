package app.delayed

import android.content.res.Resources

object DensityUtils {
    /** Converts dp to whole pixels with the system display density. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
