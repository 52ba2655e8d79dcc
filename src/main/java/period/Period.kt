package period

/**
 * An ISO-8601 period ("P1Y", "P3M", "P1W", "P7D"), the Play Billing billing-period format, as the premium
 * screen's plan subtitle reads it (years, months, then weeks through its type's indexed field, then days).
 */
class Period private constructor(private val values: IntArray) {
    val periodType: PeriodType get() = PeriodType.STANDARD

    fun getYears(): Int = values[PeriodType.YEARS_INDEX]
    fun getMonths(): Int = values[PeriodType.MONTHS_INDEX]

    companion object {
        private val PART = Regex("(\\d+)([YMWD])")

        /** Parses "P" and its number-unit pairs; anything else throws IllegalArgumentException. */
        @JvmStatic
        fun parse(text: String): Period {
            require(text.startsWith("P") && text.length > 1) { "Invalid format: \"$text\"" }
            val values = IntArray(4)
            var end = 1
            for (match in PART.findAll(text, 1)) {
                require(match.range.first == end) { "Invalid format: \"$text\"" }
                values["YMWD".indexOf(match.groupValues[2])] = match.groupValues[1].toInt()
                end = match.range.last + 1
            }
            require(end == text.length) { "Invalid format: \"$text\"" }
            return Period(values)
        }
    }

    internal fun valueAt(index: Int): Int = values[index]
}

/** The fields a [Period] holds, by index. */
class PeriodType private constructor() {
    fun indexedValue(period: Period, index: Int): Int = period.valueAt(index)

    companion object {
        const val YEARS_INDEX = 0
        const val MONTHS_INDEX = 1
        const val WEEKS_INDEX = 2
        const val DAYS_INDEX = 3
        val STANDARD = PeriodType()
    }
}
