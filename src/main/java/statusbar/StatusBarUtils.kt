package statusbar

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/** The status bar's colour, and whether the bar is light (its icons dark). */
object StatusBarUtils {
    fun setColor(activity: Activity, @ColorRes colorRes: Int, lightBar: Boolean) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightBar
    }
}
