package util

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that drop a second tap arriving within 500 ms of the last handled one.
 */
object ClickUtils {
    private const val MIN_INTERVAL_MS = 500L

    @JvmStatic
    fun setOnSafeClickListener(view: View, listener: View.OnClickListener) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= MIN_INTERVAL_MS) {
                lastClick = now
                listener.onClick(it)
            }
        }
    }

    /** setOnSafeClickListener with a function of the tapped view (the layer menus' kinds handlers). */
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) {
        setOnSafeClickListener(view) { action(it) }
    }
}
