package extensions

import android.view.View

/**
 * Runs block delayMillis after the view is laid out: at once counted from now when it already is,
 * otherwise from its next layout.
 */
fun View.safeLaidOut(delayMillis: Long, block: () -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        postDelayed(block, delayMillis)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this)
                v.postDelayed(block, delayMillis)
            }
        })
    }
}
