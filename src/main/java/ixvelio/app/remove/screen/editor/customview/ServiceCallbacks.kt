package ixvelio.app.remove.screen.editor.customview

import app.dialog.binding.SnapService

/**
 * Receives a click on a service tile of the tools row.
 */
interface ServiceCallbacks {
    fun onServiceClick(service: SnapService)
}
