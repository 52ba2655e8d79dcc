package app.hash

/** String joining the paywall texts use. */
object HashCombiner {
    fun concat(first: String, second: String, third: String): String = first + second + third
}
