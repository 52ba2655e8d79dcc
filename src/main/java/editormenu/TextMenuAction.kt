package editormenu

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

/** A text menu's callback: the layer and the tapped View, or for colorCallback the picked colour ("#RRGGBB"). */
typealias TextMenuCallback = (EditorMenuTextItem, Any) -> Unit

/**
 * Maps kind to one text menu action (the kinds EditorMenuTextView wires): 5 is a picked colour
 * String, 4 (lock) and 8 (unlock) toggle the lock on a stored copy before the callback, the others
 * pass the tapped View with the current item.
 */
class TextMenuAction(
    private val view: EditorMenuTextView,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            5 -> view.colorCallback?.invoke(view.item, p1 as String)
            4, 8 -> {
                val item = view.item
                view.item = item.copy(isLocked = !item.isLocked)
                view.callback?.invoke(view.item, p1 as View)
            }
            else -> view.callback?.invoke(view.item, p1 as View)
        }
    }
}
