package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import app.error.ErrorState

/** What the background generation screen reports besides the shared errors: Empty, no template to show. */
sealed class UploadInputImageAction : ErrorState {
    override fun getIcon(): Int? = null
    override fun getTitle(): Int? = null
    override fun getBody(): Int? = null
    override fun getRetryText(): Int? = null
    override fun getCloseText(): Int? = null

    object Empty : UploadInputImageAction()
}
