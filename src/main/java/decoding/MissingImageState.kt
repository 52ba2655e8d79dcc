package decoding

import app.error.ErrorState

/** No subject was found in the image (or the image could not be read). */
class MissingImageState : ErrorState {
    override fun getIcon(): Int? = null
    override fun getTitle(): Int? = null
    override fun getBody(): Int? = null
    override fun getRetryText(): Int? = null
    override fun getCloseText(): Int? = null
}
