package app.remove.gesture

/**
 * The editor's Compose colours as packed colour values for the decompiled Java lambdas, which pass
 * a Color as its long (the Kotlin getters of Color values are mangled).
 */
object AppColors {
    /** The title text colour, [TextPrimaryColor]. */
    @JvmField
    val textColor: Long = TextPrimaryColor.value.toLong()
}
