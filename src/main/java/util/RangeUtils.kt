package util

/** Integer range mapping of the slider appliers. */
object RangeUtils {
    /** [value] out of [max] mapped onto [span] steps above [offset]: scale(49, 50, 100, 1) = 25 (integer division). */
    @JvmStatic
    fun scale(span: Int, value: Int, max: Int, offset: Int): Int = span * value / max + offset
}
