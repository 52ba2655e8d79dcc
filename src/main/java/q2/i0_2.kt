package q2

import kotlin.math.abs

/**
 * A text range packed in a long as compose's TextRange packs it (start in the high, end in the low
 * 32 bits); TextRange's own accessors take the value class, which plain Kotlin cannot pass as a long.
 */
object i0_2 {
    /** The start. */
    @JvmStatic
    fun e(packed: Long): Int = (packed shr 32).toInt()

    /** The end. */
    @JvmStatic
    fun d(packed: Long): Int = (packed and 0xFFFFFFFFL).toInt()

    /** The length: the distance between start and end. */
    @JvmStatic
    fun c(packed: Long): Int = abs(d(packed) - e(packed))

    /** Packs start and end (TextRange(start, end)). */
    @JvmStatic
    fun b(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}
