package ixvelio.app.remove.screen.minebex.bottommenu.layout

/**
 * A canvas ratio of the collage; ratio is the ConstraintLayout dimension ratio.
 */
enum class MineBexRatioItem(val ratio: String) {
    ASPECT_RATIO_SQUARE("1:1"),
}
