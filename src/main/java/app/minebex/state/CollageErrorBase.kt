package app.minebex.state

/**
 * The state of the layout (template) list: loading, loaded, or failed with a message.
 */
abstract class CollageErrorBase

object TemplatesLoading : CollageErrorBase() {
    override fun toString(): String = "Loading"
}
