/*
 * Wraps a callback as a one-argument function whose behaviour is picked by caseId at construction.
 * Each case casts its argument to the type it expects and forwards it, or a value derived from it,
 * to the callback. Only case 9 returns the callback's result, cast to View; every other case
 * returns Unit.
 */
package editormenu

import android.content.Context
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.dialog.binding.EnhanceState
import app.dialog.binding.SnapService

class ActionDispatcher(
    private val caseId: Int,
    private val callback: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // An argument of the wrong type for the chosen case throws ClassCastException at the cast.
        when (this.caseId) {
            0 -> {
                val colorHex = p1 as String
                // Prefixes '#', so a bare hex such as "FF0000" reaches the callback as "#FF0000".
                callback.invoke("#$colorHex")
            }
            1 -> {
                val item = p1 as EditorMenuItem
                callback.invoke(item)
            }
            // Mapping Offset.Zero through localToWindow gives the node's top-left corner in window
            // coordinates; only its y is forwarded.
            2 -> callback.invoke((p1 as LayoutCoordinates).localToWindow(Offset.Zero).y)
            3 -> callback.invoke((p1 as LayoutCoordinates).localToWindow(Offset.Zero).y)
            4 -> {
                val item = p1 as SnapService
                // Forwards only the service property, not the SnapService itself.
                callback.invoke(item.service)
            }
            5 -> {
                val item = p1 as SnapService
                callback.invoke(item.service)
            }
            6 -> {
                val item = p1 as SnapService
                callback.invoke(item.service)
            }
            7 -> {
                p1 as Boolean
                callback.invoke(true)
            }
            8 -> {
                val item = p1 as String
                callback.invoke(item)
            }
            9 -> return callback.invoke(p1 as Context) as View
            else -> callback.invoke(p1 as EnhanceState)
        }
        return Unit
    }
}
