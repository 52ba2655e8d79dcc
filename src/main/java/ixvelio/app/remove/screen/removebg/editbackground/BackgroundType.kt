package ixvelio.app.remove.screen.removebg.editbackground

/**
 * A category of the background list: a colour palette or a group of photos.
 */
sealed class BackgroundType {
    abstract val name: String
}

/** The colour category; each colour is a hex string such as "#FFFFFF". */
data class ColorPalette(
    override val name: String,
    val colors: List<String>,
) : BackgroundType()
