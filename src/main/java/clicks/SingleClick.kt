package clicks

import android.os.SystemClock
import android.view.View

/** Runs action on a click, ignoring further clicks within 500 ms of the last one handled. */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 500) {
            lastClick = now
            action(it)
        }
    }
}
