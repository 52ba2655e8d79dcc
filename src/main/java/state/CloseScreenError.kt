package state

import app.error.ErrorState

/** An error after which the screen can't go on (its template could not be read): the screen closes, no popup shows. */
object CloseScreenError : ErrorState {
    override fun getIcon(): Int? = null
    override fun getTitle(): Int? = null
    override fun getBody(): Int? = null
    override fun getRetryText(): Int? = null
    override fun getCloseText(): Int? = null
}
