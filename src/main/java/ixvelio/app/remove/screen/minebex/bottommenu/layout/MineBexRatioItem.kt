package ixvelio.app.remove.screen.minebex.bottommenu.layout

import ixvelio.app.remove.R

/**
 * A canvas ratio of the collage; ratio is the ConstraintLayout dimension ratio.
 */
enum class MineBexRatioItem(val ratio: String, @JvmField val label: String = ratio, @JvmField val iconRes: Int = R.drawable.ic_ratio_normal) {
    ASPECT_RATIO_SQUARE("1:1"),
    ASPECT_RATIO_STORY("9:16"),
    ASPECT_RATIO_4_5("4:5"),
    ASPECT_RATIO_3_4("3:4"),
    ASPECT_RATIO_16_9("16:9"),
}
