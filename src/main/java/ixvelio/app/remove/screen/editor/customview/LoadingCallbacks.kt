package ixvelio.app.remove.screen.editor.customview

/**
 * Receives the retry tap of the template menu's loading panel.
 */
interface LoadingCallbacks {
    fun onRetryClick()
}
