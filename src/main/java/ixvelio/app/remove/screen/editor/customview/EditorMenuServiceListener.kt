/*
 * Forwards a service tapped in the menu to the view's menuListener as an EditorCallbacks tool-menu
 * click, and does nothing when that listener is null.
 */
package ixvelio.app.remove.screen.editor.customview

import app.editor.EditorCallbacks
import app.dialog.binding.SnapService

class EditorMenuServiceListener(@JvmField val view: EditorMenuView, @JvmField val kind: Int) : ServiceCallbacks {
    override fun onServiceClick(service: SnapService) {
        val callbacks = view.menuListener
        if (callbacks != null) {
            (callbacks as EditorCallbacks).onToolMenuClick(service)
        }
    }
}
