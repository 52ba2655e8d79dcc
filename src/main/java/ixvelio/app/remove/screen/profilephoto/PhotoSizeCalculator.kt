/*
 * Converts a photo size, given as numeric strings in its unit, into pixel dimensions using a fixed
 * pixels-per-unit density.
 */
package ixvelio.app.remove.screen.profilephoto

import ixvelio.app.remove.data.ProfilePhotoConfig

object PhotoSizeCalculator {

    fun toPixelSize(
        ratio: ProfilePhotoConfig.ProfilePhotoRatio,
    ): Pair<Int, Int> {
        // Pixels per unit: 118 for centimetres, 300 otherwise.
        val probeResolution = when (ratio.unit) {
            "cm" -> 118
            else -> 300
        }

        // Example: 3.5 by 4.5 cm gives 413 by 531 pixels; products are truncated, and non-numeric
        // text throws NumberFormatException.
        return Pair(
            (ratio.width.toFloat() * probeResolution).toInt(),
            (ratio.height.toFloat() * probeResolution).toInt(),
        )
    }
}
