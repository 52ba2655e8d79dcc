package formatting

/** The optimiser's outline of a data class's toString ending: the last field, then the suffix. */
object StateFormatter {
    @JvmStatic
    fun finish(builder: StringBuilder, value: Int, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
