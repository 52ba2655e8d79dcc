package strings

/** Substring search as app/core/MraidWebViewClient calls it (kotlin.text's contains). */
object StringSearch {
    @JvmStatic
    fun matches(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
}
