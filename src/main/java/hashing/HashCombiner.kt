package hashing

/**
 * The optimiser's outlines of the hash and string-building steps data classes share
 * (see NAMES.md: app-level, not a library).
 */
object HashCombiner {
    /** One step of a data class's hashCode: adds the field's hash, then multiplies for the next. */
    @JvmStatic
    fun combine(hash: Int, multiplier: Int, value: String): Int = (hash + value.hashCode()) * multiplier

    /** The prefix followed by the number, as string templates build it ("step_" + 2 = "step_2"). */
    @JvmStatic
    fun concat(prefix: String, value: Int): String = prefix + value

    /** The three strings joined, as the paywall texts build them. */
    @JvmStatic
    fun concat(first: String, second: String, third: String): String = first + second + third
}
