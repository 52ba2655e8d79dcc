/*
 * Routes menu events from an EditorMenuBackgroundView to its callbacks, with the action picked by
 * the stable code given at construction. Codes 0, 1 and 3 pass the clicked View and the current
 * item. Codes 2 and 4 first flip the item's lock flag. Code 5 passes only the item, and any other
 * code treats the argument as a color string.
 */
package editormenu

import android.graphics.Color
import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundView

class BackgroundMenuHandler(
    private val view: EditorMenuBackgroundView,
    private val stable: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        var view: View
        when (this.stable) {
            0,
            1,
            3
            -> {
                view = p1 as View
                this.view.callback?.invoke(view, this.view.item)
                return
            }
            2,
            4
            -> {
                view = p1 as View
                val singleLiveEvent = this.view
                val item = singleLiveEvent.item
                // The toggled copy is stored back before the callback runs, so the callback and
                // later events see the new lock state.
                singleLiveEvent.item = item.copy(isLocked = !item.isLocked)
                singleLiveEvent.callback?.invoke(view, singleLiveEvent.item)
                return
            }
            5 -> {
                view = p1 as View
                val singleLiveEvent2 = this.view
                singleLiveEvent2.itemCallback?.invoke(singleLiveEvent2.item)
                return
            }
            else -> {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as a hex value without its leading '#'.
                val str = p1 as String
                val singleLiveEvent3 = this.view
                // A picked color replaces the background and resets its transform
                singleLiveEvent3.colorCallback?.invoke(
                    singleLiveEvent3.item.copy(color = Color.parseColor(str), uri = null, transformInfo = LayerTransformInfo()))
                return
            }
        }
    }
}
