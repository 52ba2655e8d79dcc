package app.error

/**
 * No error to show: the screen closes any error popup it tracks.
 */
object NoError : ErrorState {
    override fun getIcon(): Int? = null

    override fun getTitle(): Int? = null

    override fun getBody(): Int? = null

    override fun getRetryText(): Int? = null

    override fun getCloseText(): Int? = null
}
