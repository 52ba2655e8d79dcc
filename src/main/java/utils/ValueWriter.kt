package utils

/** Colour values as the colour lists hold them. */
object ValueWriter {
    /** The colour list's entry for an ARGB colour: "#RRGGBB" (ColorEpoxyController's swatches). */
    fun toColorOption(color: Int): String = color.asRGBString()
}
