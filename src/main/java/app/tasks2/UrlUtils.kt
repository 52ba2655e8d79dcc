package app.tasks2

/**
 * String checks on template paths.
 */
object UrlUtils {
    /** True for an http or https address. */
    fun isUrl(path: String?): Boolean =
        path != null && (path.startsWith("http://", ignoreCase = true) || path.startsWith("https://", ignoreCase = true))

    /** True for a non-empty path naming an existing file (MelvoVanImageRepository.uploadImage). */
    fun isValidPath(path: String?): Boolean = !path.isNullOrEmpty() && java.io.File(path).exists()
}

/** True when the string has at least one character. */
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
