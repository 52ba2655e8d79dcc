/*
 * Casts its argument to View and passes it to the wrapped OnClickListener. Every stable value,
 * including ones not listed, takes the same path.
 */
package editormenu

import android.view.View

class ClickListenerDispatcher(
    private val stable: Int,
    private val listener: View.OnClickListener,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A non-View argument throws ClassCastException before any branch runs.
        val handlerDispatcher = p1 as View
        when (this.stable) {
            0 -> {
                listener.onClick(handlerDispatcher)
            }
            1 -> {
                listener.onClick(handlerDispatcher)
            }
            2 -> {
                listener.onClick(handlerDispatcher)
            }
            else -> {
                listener.onClick(handlerDispatcher)
            }
        }
    }
}
