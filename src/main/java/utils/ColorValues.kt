package utils

/** The colour as "#RRGGBB" (alpha dropped), as the colour lists name their swatches. */
fun Int.asRGBString(): String = String.format("#%06X", this and 0xFFFFFF)

/** The value as a slider value within [min]..[max]. */
fun Int.constrain(min: Float, max: Float): Float = toFloat().coerceIn(min, max)
