/*
 * Routes menu events from an EditorMenuImageView to its callbacks by the stable code. Most listed
 * codes pass the item and the clicked View to callback, and code 5 sends the item with a color
 * string to colorCallback. Code 9, and any code not listed, flips the item's lock flag, stores the
 * copy and then calls callback with it.
 */
package editormenu

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageView

class ImageMenuHandler(
    private val view: EditorMenuImageView,
    private val stable: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        var view: View
        when (this.stable) {
            0,
            1,
            2,
            3,
            4,
            6,
            7,
            8,
            10,
            11,
            12
            -> {
                view = p1 as View
                this.view.callback?.invoke(this.view.item, view)
                return
            }
            5 -> {
                val color = p1 as String
                this.view.colorCallback?.invoke(this.view.item, color)
                return
            }
            9 -> {
                view = p1 as View
                val recyclerViewKt = this.view
                val item = recyclerViewKt.item
                // The item is replaced with a copy rather than changed in place, so the copy must
                // be assigned back before the callback reads it.
                recyclerViewKt.item = item.copy(isLocked = !item.isLocked)
                recyclerViewKt.callback?.invoke(recyclerViewKt.item, view)
                return
            }
            else -> {
                view = p1 as View
                val adapter = this.view
                val item = adapter.item
                adapter.item = item.copy(isLocked = !item.isLocked)
                adapter.callback?.invoke(adapter.item, view)
                return
            }
        }
    }
}
