package clicks

import android.os.SystemClock
import android.view.View

/** Runs action on a click, ignoring further clicks within 500 ms of the last one handled. */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val last = lastClick
        if (last == null || now - last >= 500) {
            lastClick = now
            action(it)
        }
    }
}
