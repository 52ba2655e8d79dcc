package ixvelio.app.remove.screen.editor.customview

import app.editor.EditorCallbacksHandler
import app.dialog.binding.EditorService

class EditorMenuServiceListener(@JvmField val view: EditorMenuView, @JvmField val kind: Int) : ServiceSelectedListener {
    override fun onServiceSelected(service: EditorService) {
        // With no callbacks attached the selection is ignored; any other type fails the cast at
        // runtime.
        val callbacks = view.editorCallbacks
        if (callbacks != null) {
            (callbacks as EditorCallbacksHandler).onServiceClicked(service)
        }
    }
}
