package app.minebex.state

/**
 * The collage's backdrop: a colour, an image, or the default (white when saved).
 */
sealed class CollageBackground

object DefaultBackground : CollageBackground() {
    override fun toString(): String = "Default"
}
